package app.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import app.db.WidgetCategoryDao
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import m9.H_2
import m9.z_2
import s6.d_2

abstract class BaseWidgetProvider : AppWidgetProvider(), CoroutineScope {
    private val tag = this::class.java.simpleName
    private val scope = z_2.c()
    private var appWidgetManager: AppWidgetManager? = null

    companion object {
        const val NO_ID = 0
    }

    abstract fun getSize(): SizeWidget
    abstract fun buildCompactViews(
        context: Context,
        appWidgetManager: AppWidgetManager,
        model: WidgetCategoryModel,
        appWidgetId: Int,
        layoutRemoteViews: Int
    ): RemoteViews

    abstract fun buildExpandedViews(
        context: Context,
        appWidgetManager: AppWidgetManager,
        model: WidgetCategoryModel,
        appWidgetId: Int,
        layoutRemoteViews: Int
    ): RemoteViews

    override fun onUpdate(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetIds: IntArray?
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        // Stored before the context check so a later create-widget broadcast reuses it instead of
        // fetching it again.
        this.appWidgetManager = appWidgetManager
        context ?: return
        val customWallpaperDao: WidgetCategoryDao =
            AppDatabase.getDatabase(context).getCustomWallpaperDao()
        // One coroutine per id; ids with no stored row are skipped.
        appWidgetIds?.forEach { appWidgetId ->
            launch {
                val widgetDb = getCategoryWidgetById(customWallpaperDao, appWidgetId) ?: return@launch
                updateWidgetSize(context, appWidgetManager, widgetDb, appWidgetId)
            }
        }
        this.appWidgetManager = appWidgetManager
        val widgetDao = AppDatabase.getDatabase(context).getCustomWallpaperDao()
        launch {
            appWidgetIds?.forEach { appWidgetId ->
                val model = try {
                    // A row counts only if its size matches this provider and its id matches and
                    // is not -1. A failing read is printed and skips that id.
                    widgetDao.getWidgetById(appWidgetId)?.takeIf {
                        it.sizeWidget == getSize().ordinal &&
                                it.idWidget == appWidgetId &&
                                it.idWidget != -1
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                } ?: return@forEach

                // Retries the update on failure; the attempt number is passed on to the view builders.
                var attempt = 2
                var error: Exception? = null
                // Tries run with attempt 2, 3, 4 and 5. After the fourth failure the widget keeps
                // its old views and the loop goes to the next id.
                do {
                    if (error != null) {
                        attempt++
                    }
                    try {
                        val options = appWidgetManager!!.getAppWidgetOptions(model.idWidget)
                        val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
                        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                        // getInt yields 0 for a missing key, so without size options the expanded
                        // views are built.
                        val views = if (maxWidth > 0 && maxHeight > 0) {
                            buildCompactViews(context, appWidgetManager, model, model.idWidget, attempt)
                        } else {
                            buildExpandedViews(context, appWidgetManager, model, model.idWidget, attempt)
                        }
                        appWidgetManager.updateAppWidget(model.idWidget, views)
                        break
                    } catch (e: Exception) {
                        error = e
                    }
                } while (attempt < 5)
            }
        }
    }

    /**
     * A null context skips deletion handling, but only after super has run.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        context ?: return
        launch {
            handleWidgetDeletion(context, appWidgetIds)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // super dispatches the standard widget broadcasts, so an update broadcast reaches both
        // onUpdate and updateAllWidgets below.
        super.onReceive(context, intent)
        if (context == null || intent == null) {
            Log.e(tag, "onReceive: intent is NULL")
            return
        }
        Log.d("TAG123", "onReceive: ${intent.action}")
        // -1 marks a missing id, and the create branch rejects it.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

        when {
            intent.action == "watch_action_update_wg" ||
                    intent.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE ||
                    intent.action == AppWidgetManager.ACTION_APPWIDGET_DISABLED ||
                    intent.action == Intent.ACTION_TIME_CHANGED ||
                    intent.action == Intent.ACTION_TIMEZONE_CHANGED ||
                    intent.action == AppWidgetManager.ACTION_APPWIDGET_ENABLED ||
                    intent.action == Intent.ACTION_BOOT_COMPLETED -> {
                launch {
                    updateAllWidgets(context)
                }
            }

            intent.action == "watch_action_create_widget" -> {
                Log.d("TAG123", "onReceive: covao")
                val extras = intent.extras
                extras?.let {
                    val widget = extras.getBoolean("create_widget", false)
                    val widgetModel: WidgetCategoryModel =
                        d_2().b(
                            WidgetCategoryModel::class.java,
                            extras.getString("widget_model")
                        )
                    Log.d("TAG123", "onReceive: covao $widgetModel")

                    // The model is already parsed here, even for requests dropped by this check.
                    if (!widget || appWidgetId == -1) {
                        return@let
                    }
                    // onUpdate may not have run in this instance, so the manager is fetched on
                    // demand.
                    if (appWidgetManager == null) {
                        appWidgetManager = AppWidgetManager.getInstance(context)
                    }
                    launch {
                        onUpdateSizeWidgets(context, appWidgetId, widgetModel, context, appWidgetManager!!)
                    }
                }
            }
        }
    }

    /**
     * Every launch in this provider runs in this context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + H_2.b
}
