/*
 * Handles callbacks for WidgetSelectedActivity, with the constructor's type choosing what data
 * means. Types 0, 1 and 2 save a WidgetCategoryModel through the activity's viewModel as a w2x2,
 * w4x2 or w4x4 widget for its widgetId. Type 3 treats data as a Resource and replaces the
 * adapter's items. Any other type treats data as the result Intent and closes the activity.
 */
package app.widget

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.widget.Toast
import com.calteren.watchface.data.model.RecommendWidgetModel
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.widget.WidgetSelectedActivity
import common.Resource

class WidgetSelectionListener(
    val activity: WidgetSelectedActivity,
    val type: Int
) : Function1<Any, Unit> {
    override fun invoke(data: Any) {
        when (type) {
            0 -> {
                activity.run {
                    (data as? WidgetCategoryModel)?.let {
                        // Data that is not a WidgetCategoryModel is ignored here and in the next
                        // two branches, while type 3 and the final branch cast unconditionally and
                        // throw on a wrong type.
                        activity.viewModel.saveWidget(
                            currentData = it,
                            sizeWidget = SizeWidget.w2x2,
                            widgetId = activity.widgetId
                        )
                    }
                }
            }

            1 -> {
                activity.run {
                    (data as? WidgetCategoryModel)?.let {
                        activity.viewModel.saveWidget(
                            currentData = it,
                            sizeWidget = SizeWidget.w4x2,
                            widgetId = activity.widgetId
                        )
                    }
                }
            }

            2 -> {
                activity.run {
                    (data as? WidgetCategoryModel)?.let {
                        activity.viewModel.saveWidget(
                            currentData = it,
                            sizeWidget = SizeWidget.w4x4,
                            widgetId = activity.widgetId
                        )
                    }
                }
            }

            3 -> {
                activity.run {
                    val resource = data as Resource<*>
                    // Only the status with ordinal 1 updates the list
                    if (resource.status.ordinal == 1) {
                        (resource.data as Collection<*>?)?.isEmpty()

                        (resource.data as List<WidgetCategoryModel>?)?.let {
                            Log.d("TAG123", "observerData: $it")
                            activity.adapter?.run {
                                // The whole list becomes one RecommendWidgetModel, so the adapter
                                // ends up with exactly one item even when the list is empty; null
                                // data leaves the items unchanged.
                                val newData =
                                    listOf(
                                        RecommendWidgetModel(
                                            it
                                        )
                                    )

                                items.run {
                                    clear()
                                    addAll(newData)
                                }

                                // The item list was replaced wholesale, so every row is rebound.
                                notifyDataSetChanged()
                            }

                        }
                    }
                }
            }

            else -> {
                val rootIntent = data as Intent
                activity.run {
                    Toast.makeText(activity, "set widget success", Toast.LENGTH_SHORT).show()
                    // The result must be set before finish so the caller receives RESULT_OK with
                    // rootIntent as its data.
                    activity.setResult(Activity.RESULT_OK, rootIntent)
                    activity.finish()
                }
            }
        }

    }
}
