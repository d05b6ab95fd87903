/*
 * Builds views for one home-screen widget, pushes them through AppWidgetManager, then records the
 * widget link and publishes a result intent. setWidget does all of this in one IO coroutine. It
 * chooses a views class by size, retries updateAppWidget with a rising count, then updates or
 * inserts the WidgetModel row through the repository's DAO. Finally it posts an intent carrying
 * EXTRA_APPWIDGET_ID to intentLiveData.
 */
package com.calteren.watchface.viewmodel

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import b5.DataStoreRepository
import k5.Widget2x2Views
import k5.Widget4x2Views
import k5.Widget4x4Views
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l4.StateLiveData
import m4.BaseViewModel
import oh.Logger
import v4.WidgetModel
import v4.WidgetSize

class WidgetViewModel(val dataStoreRepository: DataStoreRepository, val context: Context?) :
    BaseViewModel() {
    /**
     * Receives the result intent after setWidget finishes, whether or not any update attempt
     * succeeded.
     */
    var intentLiveData = MutableLiveData<Intent>()

    var widgetsLiveData = StateLiveData<List<WidgetModel>>()

    fun setWidget(myWidgetModel: WidgetModel, currentSize: WidgetSize, appWidgetId: Int) {
        Logger.log(myWidgetModel.idWidget.toString() + "," + appWidgetId)
        viewModelScope.launch(Dispatchers.IO) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            when (currentSize) {
                WidgetSize.w2x2 -> {
                    myWidgetModel.sizeWidget = WidgetSize.w2x2.ordinal
                    // On a failed update, retry with the next value until 5 is reached
                    var count = 1
                    while (true) {
                        val views = Widget2x2Views(context, myWidgetModel, count)
                        views.bind()
                        // Views are built and bound before this check, so with no manager the loop
                        // ends after one bind and no update.
                        if (appWidgetManager == null) break
                        try {
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            break
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // A failure at count 5 ends the loop. Failing at 1 through 5 gives
                            // five tries, then control falls through to the database step.
                            if (count >= 5) break
                        }
                        count++
                    }
                }

                WidgetSize.w4x2 -> {
                    myWidgetModel.sizeWidget = WidgetSize.w4x2.ordinal
                    // Starting at 2, this size tries counts 2 to 5, at most four attempts, against
                    // five for the 2x2 case.
                    var count = 2
                    while (true) {
                        val views = Widget4x2Views(context, myWidgetModel, count)
                        views.bind()
                        if (appWidgetManager == null) break
                        try {
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            break
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (count >= 5) break
                        }
                        count++
                    }
                }

                WidgetSize.w4x4 -> {
                    myWidgetModel.sizeWidget = WidgetSize.w4x4.ordinal
                    var count = 2
                    while (true) {
                        val views = Widget4x4Views(context, myWidgetModel, count)
                        views.bind()
                        if (appWidgetManager == null) break
                        try {
                            appWidgetManager.updateAppWidget(appWidgetId, views)
                            break
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (count >= 5) break
                        }
                        count++
                    }
                }
            }

            // With an idWidget of -1, the existing row is only updated with this appWidgetId.
            if (myWidgetModel.idWidget == -1) {
                dataStoreRepository.db.widgetModelDao()
                    .updateIdWidget(myWidgetModel.id, appWidgetId)
            } else if (myWidgetModel.idWidget != appWidgetId) {
                myWidgetModel.idWidget = appWidgetId
                // A model already linked to another widget is inserted again under this
                // appWidgetId with id reset to 0. When idWidget already equals appWidgetId,
                // neither write runs.
                myWidgetModel.id = 0
                dataStoreRepository.db.widgetModelDao()
                    .insert(myWidgetModel)
            }
            val resultValue = Intent()
            resultValue.putExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                appWidgetId
            )
            // postValue is used even on the main dispatcher, so observers get the value on a later
            // main-thread pass.
            withContext(Dispatchers.Main) {
                intentLiveData.postValue(resultValue)
            }
        }
    }
}
