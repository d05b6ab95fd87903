/*
 * Dispatches on a fixed kind to one of nine branches, each casting its untyped argument to the
 * type that kind expects: preview taps, category taps, see-all buttons, banner actions, the filter
 * sheet, and two LiveData results that fill the shared HomeAdapter. An argument of the wrong type
 * throws ClassCastException instead of being skipped. The watch-shape preference picks the round
 * or rectangle path for category and see-all taps. Kind 5 results build the section list, while
 * kind 6 fills the category lists, reattaches the RecyclerView adapter and toggles the empty view.
 */
package app.home

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.analytics.AnalyticsLogger
import app.data.Resource
import app.data.Status
import app.home.preview.HomeAdapter
import com.google.gson.Gson
import app.storage.ShapeType
import app.util.AppHelper
import app.wallpaper.WallpaperStickerHandler
import app.wallpaper3.WallpaperHelper
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.HomeBannerModel
import com.calteren.watchface.data.model.HomeCategoryModel
import com.calteren.watchface.data.model.HomeDowloadModel
import com.calteren.watchface.data.model.HomeFavouriteModel
import com.calteren.watchface.data.model.HomeNewModel
import com.calteren.watchface.data.model.HomePreviewModel
import com.calteren.watchface.data.model.HomepageModel
import com.calteren.watchface.data.model.ScrollBannerModel
import com.calteren.watchface.ui.activity.CreateQRCodeActivity
import com.calteren.watchface.ui.activity.ItemWatchPreviewActivity
import com.calteren.watchface.ui.activity.ItemWatchRectanglePreviewActivity
import util.AppUtils

/**
 * Các thao tác xử lý sự kiện UI và quan sát LiveData của HomeFragment2.
 * Xử lý click lên các item, nút bấm, và các thay đổi trạng thái từ ViewModel.
 */
class HomeItemClickHandler(
    private val fragment: HomeFragment2,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(event: Any) {
        val f = fragment
        when (kind) {

            0 -> {
                // Kinds 0 and 1 differ only in the opener, AppHelper here and WallpaperHelper for
                // kind 1, and both log the same preview-click fields.
                val model = event as HomePreviewModel

                AppHelper.openWatchPreview(f.activity, model, null)

                // Analytics is skipped when there is no context, but the open call above still
                // receives f.activity, which may be null.
                f.context?.let {
                    AnalyticsLogger.logPreviewClick(
                        context = it,
                        folder = model.folder,
                        type = model.type.toString(),
                        style = model.style.toString()
                    )
                }
            }

            1 -> {
                val model = event as HomePreviewModel

                WallpaperHelper.startItemPreview(f.activity, model, null)

                f.context?.let {
                    AnalyticsLogger.logPreviewClick(
                        context = it,
                        folder = model.folder,
                        type = model.type.toString(),
                        style = model.style.toString()
                    )
                }
            }

            2 -> {
                val model = event as CategoryHomeModel

                // Only CIRCLE goes to AppHelper; every other shape value takes the WallpaperHelper
                // path, with the category passed as the third argument.
                when (f.preferenceHelper.watchShape) {
                    ShapeType.CIRCLE -> {
                        AppHelper.openWatchPreview(f.activity, null, model)
                    }
                    else -> {
                        WallpaperHelper.startItemPreview(f.activity, null, model)
                    }
                }
            }

            3 -> {
                // The list is sent as a JSON string under EXTRA_CATEGORY, the same key and form
                // HomeClickListener uses for the search dialog.
                val categories = event as List<*>

                f.activity?.let { activity ->
                    val dialog = CategoryGridFragment().apply {
                        arguments = Bundle().apply {
                            putString("EXTRA_CATEGORY", Gson().toJson(categories))
                        }
                    }
                    dialog.show(activity.supportFragmentManager, null)

                    AnalyticsLogger.logEvent(activity, "Click_Home_See_All_Category")
                }
            }

            4 -> {
                // Sort codes 1, 2 and 3 each log their own see-all event; any other value logs
                // nothing but still opens the preview with that EXTRA_SORT.
                val typeEvent = event as Int

                when (typeEvent) {
                    3 -> f.activity?.let {
                        AnalyticsLogger.logEvent(it, "Click_Home_See_All_Favourite")
                    }
                    2 -> f.activity?.let {
                        AnalyticsLogger.logEvent(it, "Click_Home_See_All_Newest")
                    }
                    1 -> f.activity?.let {
                        AnalyticsLogger.logEvent(it, "Click_Home_See_All_Can_Like")
                    }
                }

                when (f.preferenceHelper.watchShape) {
                    ShapeType.CIRCLE -> {
                        f.activity?.let { activity ->
                            val intent = Intent(activity, ItemWatchPreviewActivity::class.java).apply {
                                // The null casts select the Parcelable overload of putExtra, so
                                // the item and category extras are present but null, which leaves
                                // EXTRA_SORT as the only selector.
                                putExtra("EXTRA_ITEM_TODO", null as Parcelable?)
                                putExtra("EXTRA_CATEGORY", null as Parcelable?)
                                putExtra("EXTRA_SORT", typeEvent)
                            }
                            activity.startActivity(intent)
                        }
                    }
                    else -> {
                        f.activity?.let { activity ->
                            val intent2 = Intent(activity, ItemWatchRectanglePreviewActivity::class.java).apply {
                                putExtra("EXTRA_ITEM_TODO", null as Parcelable?)
                                putExtra("EXTRA_CATEGORY", null as Parcelable?)
                                putExtra("EXTRA_SORT", typeEvent)
                            }
                            activity.startActivity(intent2)
                        }
                    }
                }
            }

            5 -> {
                val resource = event as Resource<*>
                when (resource.status) {
                    Status.SUCCESS -> {
                        // A success with null data leaves the loading view showing, because the
                        // hide call below sits inside this let.
                        resource.data?.let { data ->
                            val homeData = data as HomepageModel
                            val homeAdapter = f.adapter.value as HomeAdapter

                            homeAdapter.apply {
                                // Every list is cleared before it is refilled, so a repeated
                                // success replaces the sections instead of appending to them.
                                items.clear()
                                categories.clear()
                                previews.clear()
                                previewsSecondary.clear()
                                newItems.clear()

                                categories.addAll(homeData.trending)
                                previews.addAll(homeData.newlest)
                                previewsSecondary.addAll(homeData.favorites)
                                newItems.addAll(homeData.downloads)

                                // Six models built with no arguments set the section order, with
                                // the banner first and downloads last.
                                items.add(HomeBannerModel())
                                items.add(HomeCategoryModel())
                                items.add(HomePreviewModel())
                                items.add(HomeNewModel())
                                items.add(HomeFavouriteModel())
                                items.add(HomeDowloadModel())

                                notifyDataSetChanged()
                            }

                            // Within this handler and kind 6, rvHome receives the adapter only
                            // here, so the list stays empty until the first success.
                            f.binding.rvHome.adapter = f.adapter.value as HomeAdapter

                            f.binding.ctlLoading.let { loading ->
                                AppUtils.setGone(loading)
                            }
                        }
                    }
                    Status.LOADING -> {
                    }
                    else -> {
                        // Any status other than SUCCESS or LOADING hides the spinner and shows the
                        // empty view; the SUCCESS branch never hides ctlNoData.
                        f.binding.ctlLoading.let { loading ->
                            AppUtils.setGone(loading)
                        }
                        f.binding.ctlNoData.let { noData ->
                            AppUtils.setVisible(noData)
                        }
                    }
                }
            }

            6 -> {
                val resource = event as Resource<*>
                // Non-success results change nothing, so for this stream a failure leaves the
                // loading view as it was.
                if (resource.status == Status.SUCCESS) {

                    (resource.data as List<*>?)?.let { listData ->
                        val homeAdapter = f.adapter.value as HomeAdapter
                        homeAdapter.apply {
                            favouriteItems.clear()
                            // One list feeds three consumers: favouriteItems, the nested
                            // newListAdapter as CategoryHomeModel items, and the fragment's
                            // categories for the search dialog. Because the casts are unchecked, a
                            // wrong element type only fails when an item is read.
                            favouriteItems.addAll(listData as List<Any>)
                        }

                        val newListAdapter = homeAdapter.newListAdapter.value
                        newListAdapter.apply {
                            items.clear()
                            items.addAll(listData as List<CategoryHomeModel>)
                            notifyDataSetChanged()
                        }

                        // Categories (MutableList<Any?> in HomeFragment2)
                        f.categories.apply {
                            clear()
                            addAll(listData as List<Any?>)
                        }

                        f.binding.rvHome.apply {
                            // Detaching and then reattaching the adapter makes RecyclerView
                            // rebuild all of its views. setHasFixedSize(false) undoes the true set
                            // in setupData, and up to ten off-screen views are cached.
                            adapter = null
                            setHasFixedSize(false)
                            setItemViewCacheSize(10)
                            adapter = f.adapter.value as HomeAdapter
                        }
                    }

                    // Loading off
                    f.binding.ctlLoading.let { loading ->
                        AppUtils.setGone(loading)
                    }

                    // No-data toggle
                    val listData = resource.data as List<*>?
                    if (listData != null && listData.isNotEmpty()) {
                        // This branch runs only when resource.data, read again, is a non-empty
                        // list; a success with null or empty data shows the empty view instead,
                        // and loading is hidden in both cases.
                        f.binding.ctlNoData.let { noData ->
                            AppUtils.setGone(noData)
                        }
                    } else {
                        f.binding.ctlNoData.let { noData ->
                            AppUtils.setVisible(noData)
                        }
                    }
                }
            }

            7 -> {
                // Nothing opens and nothing is logged if the fragment has no activity.
                val activity = f.activity
                if (activity != null) {
                    FilterSheetFragment().show(activity.supportFragmentManager, null)
                    AnalyticsLogger.logEvent(activity, "Click_Home_Filter")
                }
            }

            else -> {
                // This branch serves kind 8 and every value outside 0 to 7. Banner types 0, 1 and
                // 2 each log and then open their target, and any other type does nothing.
                val model = event as ScrollBannerModel
                when (model.type) {
                    0 -> {
                        f.context?.let { AnalyticsLogger.logEvent(it, "Click_Home_Create_Watch") }
                        // The activity is passed on even when it is null, whereas the QR-code case
                        // starts only when an activity exists.
                        WallpaperHelper.startCreateNewWallpaper(f.activity, null)
                    }

                    1 -> {
                        f.context?.let { AnalyticsLogger.logEvent(it, "Click_Home_QrCode") }
                        f.activity?.let { it.startActivity(Intent(it, CreateQRCodeActivity::class.java)) }
                    }

                    2 -> {
                        f.context?.let { AnalyticsLogger.logEvent(it, "Click_Home_Edit_Draw") }
                        WallpaperStickerHandler.openWallpaperEditor(f.activity, null)
                    }
                }
            }
        }
    }
}
