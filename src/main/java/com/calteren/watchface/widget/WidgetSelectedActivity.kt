/*
 * Lets the user pick content for one placed widget: the widget id and a size code come from the
 * launching intent, the title shows that size, and a vertical list shows the entries the view
 * model loads for it. setUpView must run before the adapter is attached and before observerData,
 * because both use the adapter and widgetSize that it sets. Picking an entry goes to
 * viewModel.saveWidget, the view model's list state is restored into the layout manager, and
 * tapping the image view finishes the screen.
 */
package com.calteren.watchface.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.WidgetAdapter
import com.calteren.watchface.R
import com.calteren.watchface.data.model.SizeWidget
import com.calteren.watchface.service.WidgetService
import dagger.hilt.android.AndroidEntryPoint
import app.db.MultiHolder
import app.widget.WidgetSelectionListener
import androidx.viewbinding.ViewBindings
import app.home2.WidgetViewModel

@AndroidEntryPoint
class WidgetSelectedActivity : Hilt_WidgetSelectedActivity() {

    val viewModel : WidgetViewModel by viewModels()
    var adapter : WidgetAdapter ?= null

    /**
     * Read once, on first use, under the key the widget placeholder puts. It is -1 when the
     * launching intent has no widget id, and setUpView rejects any negative id.
     */
    val widgetId by lazy { intent.getIntExtra("widget_id_key", -1) }

    /**
     * This is set only by setUpView from the intent's size code, and it stays null when the id or
     * the code is missing or unknown.
     */
    private var widgetSize: SizeWidget? = null
    lateinit var binding : MultiHolder

    // Inflates the layout and verifies that its required child views exist
    private fun inflateBinding(): MultiHolder {
        val view = layoutInflater.inflate(2131623974, null, false)
        // id follows the view being checked, so the thrown message names the first missing one.
        var id = 2131427847
        val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131427847)
        if (imageView != null) {
            id = 2131428261
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131428261)
            if (recyclerView != null) {
                id = 2131428529
                val textView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131428529)
                if (textView != null) {
                    return MultiHolder(view as ConstraintLayout, imageView, recyclerView, textView, 3)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private fun setUpView() {
        // A missing widget id leaves both widgetSize and adapter null, so no rows are requested
        // and the list stays empty.
        if (widgetId < 0) {
            Log.d("TAG123", "onBind: id Widget < 0 ")
            return
        } else {
            try {
                Log.d("TAG123", "onBind: size ${intent.getIntExtra("widget_size_key",-1)} ")
                // Size codes map by position: 0 is 2x2, 1 is 4x2 and 2 is 4x4; any other code,
                // including the -1 default, returns before any adapter is made.
                widgetSize = when ( intent.getIntExtra("widget_size_key",-1)) {
                    0 -> SizeWidget.w2x2
                    1 -> SizeWidget.w4x2
                    2 -> SizeWidget.w4x4
                    else -> return
                }
            }catch (e:Exception){
                return
            }
        }

        when (widgetSize) {
            SizeWidget.w2x2 -> {
                (binding.fourth as AppCompatTextView).text = getString(R.string.size_widget_2x2)
                // Each adapter's click callback saves the picked item under this widget id
                // together with the matching size.
                adapter = WidgetAdapter(SizeWidget.w2x2) { viewModel.saveWidget(widgetId, SizeWidget.w2x2, it) }
            }

            SizeWidget.w4x2 -> {
                (binding.fourth as AppCompatTextView).text = getString(R.string.size_widget_4x2)

                adapter =
                    WidgetAdapter(SizeWidget.w4x2) { viewModel.saveWidget(widgetId, SizeWidget.w4x2, it) }
            }

            SizeWidget.w4x4 -> {
                (binding.fourth as AppCompatTextView).text = getString(R.string.size_widget_4x4)
                adapter =
                    WidgetAdapter(SizeWidget.w4x4) { viewModel.saveWidget(widgetId, SizeWidget.w4x4, it) }
            }

            else -> return
        }
    }

    private fun observerData() {
        widgetSize?.let {
            // Rows are requested by the SizeWidget ordinal, so reordering that enum changes which
            // size is asked for.
            viewModel.getByWidgetSize(it.ordinal)
        }
         // The adapter is null here when setUpView returned early, and the safe call then drops
         // the data.
         viewModel.widgets.observe(this){
            adapter?.setData(it)
        }
        // Once the choice is stored and drawn, the picker hands back the widget id and closes.
        viewModel.resultIntent.observe(this, Observer(WidgetSelectionListener(this, 4)))
        // The restored state goes into the LinearLayoutManager set in onCreate, and the cast
        // assumes that exact manager type.
        viewModel.listState.observe(this){
            ((binding.third as RecyclerView).layoutManager as LinearLayoutManager).onRestoreInstanceState(it)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding()

        setContentView(binding.root)
        setUpView()
        val manager = LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        (binding.third as RecyclerView).adapter = adapter
        (binding.third as RecyclerView).layoutManager = manager
        observerData()

        (binding.second as AppCompatImageView).setOnClickListener{
            finish()
        }
        // WidgetService is started as a foreground service on each creation of this screen.
        startForegroundService(Intent(this, WidgetService::class.java))
    }

}
