package com.calteren.watchface.ui.activity

import android.content.Intent
import android.os.Parcelable
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BindingActivity
import com.calteren.watchface.customview.RippleLayout
import com.calteren.watchface.customview.WatchScrollPreviewView
import com.calteren.watchface.data.model.ItemTodoModel
import androidx.core.content.IntentCompat
import androidx.viewbinding.ViewBindings
import android.view.View
import app.dialog.DialogHolder
import components.ActionClickListener
import app.preview.FunctionObserver
import app.preview.PreviewActionHandler
import app.preview.SwitchClickListener
import app.preview.TodoItemAdapter
import dagger.hilt.android.AndroidEntryPoint
import com.calteren.watchface.databinding.PreviewScreenBinding
import decoration.SpacingDecoration
import util.AppUtils
import app.home2.TodoViewModel

@AndroidEntryPoint
class ItemTodoPreviewActivity: BindingActivity<PreviewScreenBinding>() {
    val viewModel: TodoViewModel by viewModels()
    /**
     * Item clicks go to a PreviewActionHandler with index 5. The same handler class with other
     * indices serves the buttons and observers below.
     */
    val adapter = TodoItemAdapter(onItemClicked = PreviewActionHandler(this, 5))
    companion object {
        const val defaultValue= 0
    }

    /**
     * Uses the same ordered lookup as other binding builders: missingId is updated before each
     * search so that the exception names the first absent view. Several views are only checked for
     * presence and are not kept in the binding.
     */
    override fun inflateBinding(): PreviewScreenBinding {
        val view = layoutInflater.inflate(2131623967, null, false)
        // Look up every required view; the id of the first missing one is reported.
        var missingId = 2131427532
        run {
            val btnEditN = ViewBindings.findChildViewById<View>(view, 2131427532) as ImageButton? ?: return@run
            missingId = 2131427546
            val extraButton = ViewBindings.findChildViewById<View>(view, 2131427546) as ImageButton? ?: return@run
            missingId = 2131427548
            val ivNext = ViewBindings.findChildViewById<View>(view, 2131427548) as ImageButton? ?: return@run
            missingId = 2131427559
            val ivFavorite = ViewBindings.findChildViewById<View>(view, 2131427559) as RippleLayout? ?: return@run
            missingId = 2131427565
            val btnShare = ViewBindings.findChildViewById<View>(view, 2131427565) as ImageButton? ?: return@run
            missingId = 2131428245
            ViewBindings.findChildViewById<View>(view, 2131428245) as ConstraintLayout? ?: return@run
            missingId = 2131428301
            val rvTodoTasks = ViewBindings.findChildViewById<View>(view, 2131428301) as RecyclerView? ?: return@run
            missingId = 2131428468
            ViewBindings.findChildViewById<View>(view, 2131428468) as TextView? ?: return@run
            missingId = 2131428469
            ViewBindings.findChildViewById<View>(view, 2131428469) as TextView? ?: return@run
            missingId = 2131428472
            ViewBindings.findChildViewById<View>(view, 2131428472) as TextView? ?: return@run
            missingId = 2131428489
            ViewBindings.findChildViewById<View>(view, 2131428489) as TextView? ?: return@run
            missingId = 2131428533
            ViewBindings.findChildViewById<View>(view, 2131428533) as TextView? ?: return@run
            missingId = 2131428534
            ViewBindings.findChildViewById<View>(view, 2131428534) as TextView? ?: return@run
            missingId = 2131428573
            val watchScrollPreview = ViewBindings.findChildViewById<View>(view, 2131428573) as WatchScrollPreviewView? ?: return@run
            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return PreviewScreenBinding(
                view as ConstraintLayout,
                btnEditN, extraButton, ivNext, ivFavorite, btnShare, rvTodoTasks, watchScrollPreview
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun readIntentItem() {
        val intent: Intent? = intent
        val item: ItemTodoModel?
        if (intent != null) {
            var parcelable: Parcelable? = null
            try {
                // Both branches give null for a missing extra or one of another type, and an
                // exception while reading also leaves it null.
                parcelable = if (android.support.v4.media.session.b_2.L()) {
                    IntentCompat.getParcelableExtra(intent, "EXTRA_ITEM_TODO", ItemTodoModel::class.java)
                } else {
                    intent.getParcelableExtra<Parcelable>("EXTRA_ITEM_TODO") as? ItemTodoModel
                }
            } catch (e: Exception) {
                // An extra that cannot be read leaves the item null.
            }
            item = parcelable as ItemTodoModel?
        } else {
            item = null
        }
        // Set even when null, so the adapter then has no selected item. loadTodoItems also
        // receives that null.
        adapter.selectedItem = item

        viewModel.loadTodoItems(item)
    }
    override fun bindClickListeners() {
        binding().apply {
            root.setOnClickListener(ActionClickListener(this@ItemTodoPreviewActivity,0))
            ivNext.setOnClickListener(ActionClickListener(this@ItemTodoPreviewActivity,1))
            ivFavorite.setOnClickListener(SwitchClickListener(3,this,this@ItemTodoPreviewActivity))
            // The edit and share buttons are wired through AppUtils.setOnClick, while the other
            // controls use setOnClickListener directly.
            AppUtils.setOnClick(btnEditN, PreviewActionHandler(this@ItemTodoPreviewActivity,0))
            AppUtils.setOnClick(btnShare, PreviewActionHandler(this@ItemTodoPreviewActivity,1))
        }
    }

    override fun updateUi() {
        binding().apply {
            rvTodoTasks.adapter = adapter
            val smallSpacing = AppUtils.dpToPx(8)
            // Adds 8 dp spacing on two sides and 4 on the other two.
            rvTodoTasks.addItemDecoration(SpacingDecoration(4, smallSpacing, 4, smallSpacing))
        }
    }

    override fun observeViewModel() {
        // Each of the three streams gets its own PreviewActionHandler, and the index alone selects
        // what that handler does with the emitted value.
        viewModel.todoList.observe(this, FunctionObserver(PreviewActionHandler(this@ItemTodoPreviewActivity,2), 0))

        viewModel.selectedTodo.observe(this, FunctionObserver(PreviewActionHandler(this@ItemTodoPreviewActivity,3), 0))
        viewModel.favoriteState.observe(this, FunctionObserver(PreviewActionHandler(this@ItemTodoPreviewActivity,4), 0))

    }
    /** Closes the loading dialog that the list load and the apply show. */
    fun hideLoading() {
        // Does nothing when no dialog is held.
        DialogHolder.dialog?.dismiss()
    }

    /**
     * Only acts when the list uses a LinearLayoutManager. The offset equals half the screen width
     * minus 12 dp, minus half of a 66 dp item. For example, at 1080 px wide and a density of 3:
     * 540 - 36 = 504, then 504 - 99 = 405 px.
     */
    fun scrollToCurrentItem() {
        binding().apply {
            val layoutManager = rvTodoTasks.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val recyclerWidth = resources.displayMetrics.widthPixels
                val horizontalMargin = recyclerWidth/2 - AppUtils.dpToPx(12)
                val itemWidth = AppUtils.dpFloatToPx(66f)
                val padding = horizontalMargin - (itemWidth/2)
                val selectedItem = adapter.selectedItem
                var position = -1
                if (selectedItem != null) {
                    // Items are matched by primary key, so an equal item in another instance still
                    // counts. indexOfFirst gives -1 when no item matches, and an item that is not
                    // an ItemTodoModel throws ClassCastException.
                    position = adapter.items.indexOfFirst { (it as ItemTodoModel).getPrimaryKey() == selectedItem.getPrimaryKey() }
                }
                layoutManager.scrollToPositionWithOffset(position, padding)
            }
        }
    }
}
