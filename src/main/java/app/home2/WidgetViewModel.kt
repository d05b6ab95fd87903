package app.home2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.widget.RemoteViews
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.flow.FlowBuilder
import app.remote.LoadWidgetCategories
import app.repository.AppRepository
import app.widget.Widget2x2Views
import app.widget.Widget4x2Views
import app.widget.Widget4x4Views
import base.BaseViewModel
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.MutableLiveValue
import timber.log.Timber

/**
 * Each call renders widget i at the size given by currentSize, then ties the model to i in the
 * database.
 */
class WidgetViewModel(private val dataStoreRepository: AppRepository, val context: Context) : BaseViewModel() {

    val liveData = MutableLiveData<Boolean>()

    val eventLiveData = MutableLiveValue<Int>()

    /** The widget categories the picker lists (FaceWidget/categories.json). */
    val widgets = MutableLiveValue<List<WidgetCategoryModel>>()

    /** The picker's result once a choice is stored: the widget id under EXTRA_APPWIDGET_ID. */
    val resultIntent = MutableLiveValue<Intent>()

    /** The picker list's saved scroll position. */
    val listState = MutableLiveValue<Parcelable>()

    /**
     * Loads the widget categories from the widget API, each marked with size (a SizeWidget
     * ordinal). A failed load leaves the list empty.
     */
    fun getByWidgetSize(size: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                FlowBuilder(LoadWidgetCategories(dataStoreRepository.watchRepository)).collect { value ->
                    @Suppress("UNCHECKED_CAST")
                    widgets.fire((value as List<WidgetCategoryModel>).onEach { it.sizeWidget = size })
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /** Asks the widget's provider to redraw it from the row just stored. */
    private fun notifyHomeWidget(context: Context, intent: Intent) {
        val provider = AppWidgetManager.getInstance(context)
            .getAppWidgetInfo(intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))?.provider ?: return
        context.sendBroadcast(Intent(intent).setAction("watch_action_update_wg").setComponent(provider))
    }

    /** The picker's save: renders currentData in widget widgetId at sizeWidget and stores it. */
    fun saveWidget(widgetId: Int, sizeWidget: SizeWidget, currentData: WidgetCategoryModel) =
        updateWidget(currentData, sizeWidget, widgetId)

    /**
     * Changes myWidgetModel in place: sizeWidget always, and idWidget and id when a copy is
     * stored.
     */
    fun updateWidget(myWidgetModel: WidgetCategoryModel, currentSize: SizeWidget, i: Int) {
        Timber.i(myWidgetModel.idWidget.toString())
        viewModelScope.launch(Dispatchers.IO) {
            var remoteView: RemoteViews
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // On a failed update the views are rebuilt with the next scale, up to scale 5
            when (currentSize) {
                SizeWidget.w4x4 -> {
                    myWidgetModel.sizeWidget = SizeWidget.w4x4.ordinal
                    // Tries scales 2 to 5, so at most four attempts. The check at the loop top
                    // makes scale 5 the last try.
                    var scale = 2
                    var done = false
                    while (!done) {
                        if (scale >= 5) {
                            done = true
                        }

                        remoteView = Widget4x4Views(context, myWidgetModel, scale)
                        remoteView.setUpView()

                        try {
                            appWidgetManager?.updateAppWidget(i, remoteView)
                            done = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        scale++
                    }
                }
                SizeWidget.w2x2 -> {
                    myWidgetModel.sizeWidget = SizeWidget.w2x2.ordinal
                    // 2x2 starts one step lower, so it gets up to five attempts (scales 1 to 5).
                    var scale = 1
                    var done = false
                    while (!done) {
                        if (scale >= 5) {
                            done = true
                        }

                        remoteView = Widget2x2Views(context, myWidgetModel, scale)
                        remoteView.setUpView()

                        try {
                            appWidgetManager?.updateAppWidget(i, remoteView)
                            done = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        scale++
                    }
                }
                SizeWidget.w4x2 -> {
                    myWidgetModel.sizeWidget = SizeWidget.w4x2.ordinal
                    var scale = 2
                    var done = false
                    while (!done) {
                        if (scale >= 5) {
                            done = true
                        }

                        remoteView = Widget4x2Views(context, myWidgetModel, scale)
                        remoteView.setUpView()

                        try {
                            appWidgetManager?.updateAppWidget(i, remoteView)
                            done = true
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }


                        scale++
                    }
                }
            }
            // This runs even when every scale failed. -1 means the row is not yet tied to any
            // widget, so it is bound in place; a category as the server sends it (id 0) has no
            // row yet, so it is stored as a copy below.
            if(myWidgetModel.idWidget == -1 && myWidgetModel.id != 0)
                dataStoreRepository.database.getCustomWallpaperDao().updateCategory(myWidgetModel.id, i)
            else if(myWidgetModel.idWidget != i) {
                myWidgetModel.idWidget = i
                // The widget's own row, where it has one, is replaced: the later choice is shown.
                myWidgetModel.id = dataStoreRepository.database.getCustomWallpaperDao().getCategoryByWidgetId(i)?.id ?: 0
                dataStoreRepository.database.getCustomWallpaperDao().insert(myWidgetModel)
            }
            val intent = Intent()
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, i)
            // Notification goes out on the main thread, only after the database step above is
            // done.
            withContext(Dispatchers.Main){
                notifyHomeWidget(context, intent)
                resultIntent.value = intent
            }
        }
    }
}
