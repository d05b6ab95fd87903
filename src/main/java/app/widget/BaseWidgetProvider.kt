/*
 * Keeps home-screen widgets in step with category rows stored in the app database. Update, time,
 * timezone, boot, enable and disable broadcasts, plus an app action, reach updateAllWidgets, which
 * reads every bound widget id and passes them to onUpdate. A create action first binds a widget id
 * to a category and then renders it. onUpdate makes two passes: one renders each id through
 * updateWidgetSize or a placeholder, and one checks that the row matches this provider's size and
 * calls the subclass builders with retries. All database work runs in coroutines on the IO
 * dispatcher, and onUpdate and onReceive share the cached appWidgetManager field.
 */
package app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.widget.RemoteViews
import app.db.WidgetCategoryDao
import com.calteren.watchface.R
import com.calteren.watchface.data.db.AppDatabase
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.data.model.WidgetCategoryModel
import com.calteren.watchface.widget.WidgetSelectedActivity
import com.google.gson.Gson
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

abstract class BaseWidgetProvider : AppWidgetProvider(), CoroutineScope {
    /**
     * Uses the concrete subclass name, so the error log shows which widget size failed.
     */
    private val tag = this::class.java.simpleName
    /**
     * A SupervisorJob keeps one failed widget coroutine from cancelling the others launched on
     * this provider.
     */
    private val scope = SupervisorJob()
    /**
     * onUpdate sets this, and the create branch of onReceive fetches it when it is still null.
     */
    private var appWidgetManager: AppWidgetManager? = null

    companion object {
        const val NO_ID = 0
    }

    /**
     * Picks the placeholder layout and filters rows in the second onUpdate pass, where only rows
     * whose sizeWidget equals this ordinal are rendered.
     */
    abstract val size: SizeWidget
    /**
     * Used when the widget options report a positive max width and max height; the last argument
     * receives the attempt number, from 2 to 5.
     */
    abstract fun buildCompactViews(
        context: Context?,
        appWidgetManager: AppWidgetManager,
        model: WidgetCategoryModel,
        appWidgetId: Int,
        layoutRemoteViews: Int
    ): RemoteViews

    /**
     * Used when either max dimension is missing or zero; it receives the same attempt number as
     * the compact builder.
     */
    abstract fun buildExpandedViews(
        context: Context?,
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
        this.appWidgetManager = appWidgetManager
        // The manager is cached before this check, so a null context still updates the field but
        // reads nothing from the database.
        context ?: return
        val customWallpaperDao: WidgetCategoryDao =
            AppDatabase.getDatabase(context).getCustomWallpaperDao()
        // One coroutine per id; an id with no stored row shows the placeholder that opens the picker.
        appWidgetIds?.forEach { appWidgetId ->
            launch {
                val widgetDb = getCategoryWidgetById(customWallpaperDao, appWidgetId)
                    ?: return@launch showPlaceholder(context, appWidgetManager, appWidgetId)
                updateWidgetSize(context, appWidgetManager, widgetDb, appWidgetId)
            }
        }
        this.appWidgetManager = appWidgetManager
        val widgetDao = AppDatabase.getDatabase(context).getCustomWallpaperDao()
        // Unlike the first pass, this one coroutine handles all ids in order, so a slow id delays
        // the ones after it.
        launch {
            appWidgetIds?.forEach { appWidgetId ->
                val model = try {
                    // takeIf drops rows of another size, rows bound to a different id, and rows
                    // marked -1, and the id is then skipped.
                    widgetDao.getCategoryByWidgetId(appWidgetId)?.takeIf {
                        it.sizeWidget == size.ordinal &&
                                it.idWidget == appWidgetId &&
                                it.idWidget != -1
                    }
                } catch (e: Exception) {
                    // A database error is logged and handled like a missing row, so that id is
                    // skipped.
                    e.printStackTrace()
                    null
                } ?: return@forEach

                // Retries the update on failure; the attempt number is passed on to the view builders.
                var attempt = 2
                var error: Exception? = null
                // Trace: attempt 2 fails, then error is set and the next passes use 3, 4 and 5;
                // after a failure at 5 the check 5 < 5 ends the loop, giving at most four tries.
                do {
                    if (error != null) {
                        attempt++
                    }
                    try {
                        // The nullable parameter is forced here, so a null manager throws inside
                        // the try and counts as a failed attempt.
                        val options = appWidgetManager!!.getAppWidgetOptions(model.idWidget)
                        val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)
                        val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)
                        // getInt returns 0 for absent keys, so options without size data choose
                        // the expanded builder.
                        val views = if (maxWidth > 0 && maxHeight > 0) {
                            buildCompactViews(context, appWidgetManager, model, model.idWidget, attempt)
                        } else {
                            buildExpandedViews(context, appWidgetManager, model, model.idWidget, attempt)
                        }
                        appWidgetManager.updateAppWidget(model.idWidget, views)
                        // Leaves the retry loop at the first successful update.
                        break
                    } catch (e: Exception) {
                        error = e
                    }
                } while (attempt < 5)
            }
        }
    }

    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        // Without a context no rows are deleted, although super has already run.
        context ?: return
        launch {
            handleWidgetDeletion(context, appWidgetIds)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // AppWidgetProvider.onReceive already sends standard actions to onUpdate, onDeleted and
        // the others, so the update action renders both there and in the branch below.
        super.onReceive(context, intent)
        if (context == null || intent == null) {
            Log.e(tag, "onReceive: intent is NULL")
            return
        }
        Log.d("TAG123", "onReceive: ${intent.action}")
        // -1 means the intent carried no widget id; only the create branch checks it.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)

        when {
            // Each of these actions refreshes every bound widget in the database, not only widgets
            // of this provider's size.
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

            // Expects a boolean create_widget flag and a widget_model JSON string in the extras.
            intent.action == "watch_action_create_widget" -> {
                Log.d("TAG123", "onReceive: covao")
                val extras = intent.extras
                extras?.let {
                    val widget = extras.getBoolean("create_widget", false)
                    // The model is parsed before the flag and id checks, so a bad JSON string
                    // throws even when nothing would be bound.
                    val widgetModel: WidgetCategoryModel =
                        Gson().fromJson(
                            extras.getString("widget_model"),
                            WidgetCategoryModel::class.java
                        )
                    Log.d("TAG123", "onReceive: covao $widgetModel")

                    // Nothing is bound or drawn unless the flag is true and a widget id was
                    // supplied.
                    if (!widget || appWidgetId == -1) {
                        return@let
                    }
                    // A fresh provider instance may get this broadcast before any onUpdate, so the
                    // manager is fetched here.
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
     * Every launch in this class runs on the IO dispatcher under the one shared SupervisorJob.
     */
    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.IO

    private suspend fun getCategoryWidgetById(dao: WidgetCategoryDao, appWidgetId: Int): WidgetCategoryModel? =
        dao.getCategoryByWidgetId(appWidgetId)

    /**
     * Renders one widget at the size stored in its row. Larger scales give smaller bitmaps: views
     * too large to send are retried smaller, up to scale 5. An unknown or missing size leaves the
     * widget untouched.
     */
    private suspend fun updateWidgetSize(
        context: Context,
        appWidgetManager: AppWidgetManager?,
        model: WidgetCategoryModel,
        appWidgetId: Int
    ) {
        for (scale in 2..5) {
            // The else branch returns from the whole function, not just this pass of the loop.
            val views = when (model.sizeWidget) {
                SizeWidget.w2x2.ordinal -> Widget2x2Views(context, model, scale).apply { setUpView() }
                SizeWidget.w4x2.ordinal -> Widget4x2Views(context, model, scale).apply { setUpView() }
                SizeWidget.w4x4.ordinal -> Widget4x4Views(context, model, scale).apply { setUpView() }
                else -> return
            }
            try {
                // With a null manager the safe call does nothing and the function returns at the
                // first scale.
                appWidgetManager?.updateAppWidget(appWidgetId, views)
                return
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /** A widget without a saved category shows a placeholder that opens the picker for it. */
    private fun showPlaceholder(context: Context, appWidgetManager: AppWidgetManager?, appWidgetId: Int) {
        // The layout follows this provider's size, not any stored row.
        val layoutResId = when (size) {
            SizeWidget.w2x2 -> 2131624263
            SizeWidget.w4x2 -> 2131624264
            SizeWidget.w4x4 -> 2131624265
        }
        val remoteViews = RemoteViews(context.packageName, layoutResId)
        // makeRestartActivityTask starts the picker as the root of a fresh task, and the extras
        // tell it which size and widget id to fill.
        val intent = Intent.makeRestartActivityTask(ComponentName(context, WidgetSelectedActivity::class.java))
        intent.putExtra("widget_size_key", size.ordinal)
        intent.putExtra("widget_id_key", appWidgetId)
        // The widget id as request code keeps one PendingIntent per widget.
        remoteViews.setOnClickPendingIntent(
            R.id.appwidget_image,
            PendingIntent.getActivity(context, appWidgetId, intent, if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0)
        )
        appWidgetManager?.updateAppWidget(appWidgetId, remoteViews)
    }

    /** Removes the stored row of every deleted widget; each id is deleted in its own transaction. */
    private suspend fun handleWidgetDeletion(context: Context, appWidgetIds: IntArray?) {
        val dao = AppDatabase.getDatabase(context).getCustomWallpaperDao()
        appWidgetIds?.forEach { appWidgetId ->
            Log.d("TAG123", "onDeleted: $appWidgetId")
            // The pooled statement is released in finally, so a failed delete still returns it;
            // the id is bound to the first placeholder.
            val statement = dao.deleteStatement.acquire()
            statement.bindLong(1, appWidgetId.toLong())
            dao.database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                dao.database.setTransactionSuccessful()
            } finally {
                dao.database.endTransaction()
                dao.deleteStatement.release(statement)
            }
        }
    }

    /** Refreshes every widget bound to a category (idWidget -1 marks a category on no widget). */
    private suspend fun updateAllWidgets(context: Context) {
        val dao = AppDatabase.getDatabase(context).getCustomWallpaperDao()
        // use closes the cursor; rows are read in descending id order, and rows whose idWidget is
        // -1 are left out.
        val appWidgetIds = dao.database.query("SELECT * FROM WidgetCategoryModel ORDER BY id DESC", null).use { cursor ->
            val idWidgetIndex = cursor.getColumnIndexOrThrow("idWidget")
            val ids = ArrayList<Int>()
            while (cursor.moveToNext()) {
                if (cursor.getInt(idWidgetIndex) != -1) ids.add(cursor.getInt(idWidgetIndex))
            }
            ids.toIntArray()
        }
        // Calls onUpdate directly with the collected ids, so both render passes run for every
        // bound widget.
        onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds)
    }

    /**
     * Binds the widget id to the category, then renders that widget at the category's stored size.
     * The binding is saved even when the size is missing or unknown.
     */
    private suspend fun onUpdateSizeWidgets(
        context: Context,
        appWidgetId: Int,
        model: WidgetCategoryModel,
        appContext: Context,
        appWidgetManager: AppWidgetManager
    ) {
        // The row is bound before rendering, so a render failure still leaves the widget linked to
        // the category.
        AppDatabase.getDatabase(context).getCustomWallpaperDao().updateCategory(model.id, appWidgetId)
        updateWidgetSize(appContext, appWidgetManager, model, appWidgetId)
    }
}
