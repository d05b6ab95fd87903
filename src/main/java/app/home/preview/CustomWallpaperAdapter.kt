/*
 * Feeds a RecyclerView with saved custom wallpaper entries in one of two layouts, chosen by the
 * constructor that built the adapter. A WallpaperCreatePresenter instance uses variant 0 with
 * WallpaperViewHolder, and a LogUtil instance uses variant 1 with BindingViewHolder. Callers fill
 * items through setItems, and null entries are reported as view type 3 while other entries use
 * type 2. Binding reads the shared selectionMode and shape fields to show the delete button, style
 * the mask and shape the preview, then loads the entity's background path with Glide. The
 * companion toggles flip selectionMode and rebind every current row, so all delete buttons change
 * together.
 */
package app.home.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.home.BindingViewHolder
import app.preview.MultiCallback
import app.storage.ShapeType
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.calteren.watchface.R
import com.calteren.watchface.customview.RoundedImageView
import com.calteren.watchface.data.model.CreateQrCodeModel
import com.calteren.watchface.data.model.CreateWallpaperModel
import com.calteren.watchface.data.model.CustomWallpaperEntity
import com.calteren.watchface.data.model.DrawWallpaperModel
import com.calteren.watchface.databinding.CustomWallpaperBinding
import logging.LogUtil
import presenter.WallpaperCreatePresenter
import util.AppUtils

/**
 * The no-argument constructor is private, so every instance comes from one of the two secondary
 * constructors, which set variant and listener together; shape starts as RECTANGLE in both.
 */
class CustomWallpaperAdapter private constructor() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reading this before obtainAdapter has run throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: ConcatAdapter
    var callback: Function2<*, *, *>? = null
    /**
     * May hold nulls; getItemViewType reports them as type 3, and onBindViewHolder returns without
     * binding them.
     */
    val items: ArrayList<Any?> = ArrayList()
    /**
     * While true, each row bound or rebound shows its delete button; while false, the button is
     * hidden but still takes up layout space.
     */
    var selectionMode = false
    /**
     * 0 selects the custom_wallpaper layout and WallpaperViewHolder; any other value selects
     * custom_wallpaper_item and BindingViewHolder.
     */
    var variant: Int = 0
    /**
     * CIRCLE gives rows a tinted gradient mask and a circular preview; any other shape gives the
     * plain stroke mask and a rounded outline of 20.
     */
    var shape: ShapeType = ShapeType.RECTANGLE
    /**
     * Each companion toggle casts this to the type passed to its matching constructor, so calling
     * the toggle that belongs to the other variant throws ClassCastException.
     */
    var listener: Any? = null

    constructor(listener: WallpaperCreatePresenter) : this() {
        this.variant = 0
        this.shape = ShapeType.RECTANGLE
        this.listener = listener
    }

    constructor(listener: LogUtil) : this() {
        this.variant = 1
        this.shape = ShapeType.RECTANGLE
        this.listener = listener
    }

    // Created on first use and bound to this adapter.
    fun obtainAdapter(): ConcatAdapter {
        if (!this::adapter.isInitialized) {
            // With type isolation off, the raw view types 2 and 3 are shared with any other
            // adapter added to the container, so holders can be recycled across them.
            this.adapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build())
            this.adapter.addAdapter(this)
        }
        return this.adapter
    }

    /**
     * Rebinds every row without a structural change; for example, 5 items rebind positions 0
     * through 4, so rows pick up a new selectionMode or shape.
     */
    fun notifyItemsChanged() {
        val size = this.items.size
        this.notifyItemRangeChanged(0, size)
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list do
     * not reach items; notifyDataSetChanged then rebinds everything.
     */
    fun setItems(list: List<*>) {
        this.items.clear()
        val arrayList = ArrayList<Any?>()
        arrayList.addAll(list)
        this.items.addAll(arrayList)
        this.notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(i: Int): Int {
        // Positions outside the list fall back to type 2; for example, with items [a, null],
        // position 0 gives 2, position 1 gives 3 and position 5 gives 2.
        return if ((i >= 0 && i < this.items.size) && items.get(i) == null) 3 else 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (RecyclerView.ViewHolder::class == RecyclerView.ViewHolder::class) {
            // getOrNull returns null past the end, so an out-of-range position binds nothing.
            val item = this.items.getOrNull(i)
            val arrayList = ArrayList<Any?>()
            // Counts the nulls before position i; for example, with items [a, null, b] and i = 2,
            // the sublist [a, null] holds one null, so size becomes 1.
            val subList: List<Any?> = this.items.subList(0, i)
            for (next in subList) {
                if (next == null) {
                    arrayList.add(next)
                }
            }
            // Position among the non-null items only
            val size = i - arrayList.size
            if (this.variant == 0) {
                if (holder is WallpaperViewHolder) {
                    if (item == null) {
                        return
                    }
                    // The safe cast means non-null items that are not CustomWallpaperEntity are
                    // skipped without error.
                    val customWallpaperEntity = item as? CustomWallpaperEntity
                    if (customWallpaperEntity != null) {
                        val adapter: CustomWallpaperAdapter = holder.adapter
                        val binding: CustomWallpaperBinding = holder.binding
                        if (adapter.selectionMode) {
                            AppUtils.setVisible(binding.btnDelete as ImageButton)
                        } else {
                            AppUtils.setInvisible(binding.btnDelete as ImageButton)
                        }
                        val shapeType: ShapeType = adapter.shape
                        // Rectangle masks get a 368:448 aspect ratio and every other shape gets
                        // 1:1; variant 1 never sets this ratio.
                        val str = if (shapeType == ShapeType.RECTANGLE) "368:448" else "1:1"
                        val shapeType2: ShapeType = ShapeType.CIRCLE
                        val num: Int
                        // The tint is cleared in the else branch because holders are recycled, and
                        // a holder last bound as a circle would otherwise keep the primary tint.
                        if (shapeType == shapeType2) {
                            (binding.ivMask as ImageView).imageTintList =
                                ContextCompat.getColorStateList(
                                    (binding.root as ConstraintLayout).context,
                                    R.color.primary
                                )
                            num = R.drawable.bg_circle_gradient_stroke
                        } else {
                            (binding.ivMask as ImageView).imageTintList = null
                            num = R.drawable.bg_circle_stroke
                        }
                        val layoutParams: ViewGroup.LayoutParams =
                            (binding.ivMask as ImageView).layoutParams
                        (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = str
                        (binding.ivMask as ImageView).setImageResource(num)
                        val shapeType3: ShapeType = adapter.shape
                        val roundedImageView: RoundedImageView =
                            binding.imvPreview as RoundedImageView
                        // setIsCircle(false) is called explicitly for the same recycling reason,
                        // so a holder that was circular becomes rounded again.
                        if (shapeType3 != shapeType2) {
                            roundedImageView.setIsCircle(false)
                            AppUtils.setRoundedOutline(20, roundedImageView)
                        } else {
                            roundedImageView.setIsCircle(true)
                        }
                        val customWallpaperModel = customWallpaperEntity.model
                        // Only these three model types supply a background path; any other model
                        // leaves the path null before it is passed to Glide.
                        val sb: String? = if (customWallpaperModel is CreateWallpaperModel) {
                            customWallpaperModel.pathBg
                        } else if (customWallpaperModel is CreateQrCodeModel) {
                            customWallpaperModel.pathBg
                        } else if (customWallpaperModel is DrawWallpaperModel) {
                            customWallpaperModel.pathBg
                        } else {
                            null
                        }
                        val constraintLayout = binding.root as ConstraintLayout
                        // The ObjectKey signature is built from the current time, so its value differs
                        // on every bind. Only variant 0 passes 512, 512 in this chain.
                        Glide.with(constraintLayout.context).load(sb)
                            .signature(ObjectKey(System.currentTimeMillis())).override(512, 512)
                            .into(roundedImageView)
                        // Row taps go to MultiCallback with code 3 here (4 in variant 1), along
                        // with the owning adapter and the entity.
                        AppUtils.setOnClick(constraintLayout) { view ->
                            MultiCallback(3, adapter, customWallpaperEntity).invoke(view)
                        }
                        // The delete handler receives the position counted among non-null items,
                        // not the raw adapter position, plus the variant flag 0.
                        AppUtils.setOnClick(
                            binding.btnDelete as ImageButton,
                            CustomWallpaperClickAction(
                                adapter,
                                customWallpaperEntity,
                                size,
                                binding,
                                0
                            )
                        )
                    }
                }
            } else {
                // Repeats the variant 0 steps, except that the mask's aspect ratio is left
                // unchanged and Glide gets no fixed override size.
                if (holder is BindingViewHolder) {
                    if (item == null) {
                        return
                    }
                    val customWallpaperEntity = item as? CustomWallpaperEntity
                    if (customWallpaperEntity != null) {
                        val callback: CustomWallpaperAdapter = holder.callback
                        val binding: CustomWallpaperBinding = holder.binding
                        if (callback.selectionMode) {
                            AppUtils.setVisible(binding.btnDelete as ImageButton)
                        } else {
                            AppUtils.setInvisible(binding.btnDelete as ImageButton)
                        }
                        val shapeType2: ShapeType = ShapeType.CIRCLE
                        val shapeType: ShapeType = callback.shape
                        val num: Int
                        if (shapeType == shapeType2) {
                            (binding.ivMask as ImageView).imageTintList =
                                ContextCompat.getColorStateList(
                                    (binding.root as ConstraintLayout).context,
                                    R.color.primary
                                )
                            num = R.drawable.bg_circle_gradient_stroke
                        } else {
                            (binding.ivMask as ImageView).imageTintList = null
                            num = R.drawable.bg_circle_stroke
                        }
                        (binding.ivMask as ImageView).setImageResource(num)
                        val roundedImageView: RoundedImageView =
                            binding.imvPreview as RoundedImageView
                        if (shapeType != shapeType2) {
                            roundedImageView.setIsCircle(false)
                            AppUtils.setRoundedOutline(20, roundedImageView)
                        } else {
                            roundedImageView.setIsCircle(true)
                        }
                        val customWallpaperModel = customWallpaperEntity.model
                        val sb: String? = if (customWallpaperModel is CreateWallpaperModel) {
                            customWallpaperModel.pathBg
                        } else if (customWallpaperModel is CreateQrCodeModel) {
                            customWallpaperModel.pathBg
                        } else if (customWallpaperModel is DrawWallpaperModel) {
                            customWallpaperModel.pathBg
                        } else {
                            null
                        }
                        val constraintLayout = binding.root as ConstraintLayout
                        // Without override, Glide sizes the load from the target view's measured
                        // dimensions.
                        Glide.with(constraintLayout.context).load(sb)
                            .signature(ObjectKey(System.currentTimeMillis())).into(roundedImageView)
                        AppUtils.setOnClick(constraintLayout) { view ->
                            MultiCallback(4, callback, customWallpaperEntity).invoke(view)
                        }
                        AppUtils.setOnClick(
                            binding.btnDelete as ImageButton,
                            CustomWallpaperClickAction(
                                callback,
                                customWallpaperEntity,
                                size,
                                binding,
                                1
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * The view type argument is ignored, so positions of type 2 and type 3 get the same holder
     * class for the current variant.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val from: LayoutInflater = LayoutInflater.from(viewGroup.context)
        return if (this.variant == 0) {
            val inflate: View =
                from.inflate(
                    R.layout.custom_wallpaper,
                    viewGroup,
                    false
                )
            // The id variable tracks the last lookup, so when a view is absent the exception names
            // the first required child that was missing.
            var i2: Int = R.id.btnDelete
            val imageButton = ViewBindings.findChildViewById<ImageButton>(inflate, i2)
            if (imageButton != null) {
                i2 = R.id.ivMask
                val imageView = ViewBindings.findChildViewById<ImageView>(inflate, i2)
                if (imageView != null) {
                    i2 = R.id.imvPreview
                    val roundedImageView = ViewBindings.findChildViewById<RoundedImageView>(inflate, i2)
                    if (roundedImageView != null) {
                        return WallpaperViewHolder(
                            this,
                            CustomWallpaperBinding(
                                inflate as ConstraintLayout,
                                imageButton,
                                imageView,
                                roundedImageView
                            )
                        )
                    }
                }
            }
            // Thrown only when a child view is absent from the inflated layout, with the message
            // built from its resource name.
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i2))
        } else {
            val inflate2: View =
                from.inflate(
                    R.layout.custom_wallpaper_item,
                    viewGroup,
                    false
                )
            var i3: Int = R.id.btnDelete
            val imageButton2 = ViewBindings.findChildViewById<ImageButton>(inflate2, i3)
            if (imageButton2 != null) {
                i3 = R.id.ivMask
                val imageView2 = ViewBindings.findChildViewById<ImageView>(inflate2, i3)
                if (imageView2 != null) {
                    i3 = R.id.imvPreview
                    val roundedImageView2 = ViewBindings.findChildViewById<RoundedImageView>(inflate2, i3)
                    if (roundedImageView2 != null) {
                        return BindingViewHolder(
                            this,
                            CustomWallpaperBinding(
                                inflate2 as ConstraintLayout,
                                imageButton2,
                                imageView2,
                                roundedImageView2
                            )
                        )
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + inflate2.resources.getResourceName(i3))
        }
    }

    companion object {
        /**
         * Flips selection mode and rebinds all rows; the listener cast expects an adapter built
         * with WallpaperCreatePresenter.
         */
        fun toggleSelectionCallback(l: CustomWallpaperAdapter) {
            l.selectionMode = !l.selectionMode
            l.notifyItemsChanged()
            (l.listener as WallpaperCreatePresenter).javaClass
        }

        /**
         * Same flip and rebind as the toggle above, but the listener cast expects an adapter built
         * with LogUtil.
         */
        fun toggleSelectionShapeCallback(l: CustomWallpaperAdapter) {
            l.selectionMode = !l.selectionMode
            l.notifyItemsChanged()
            (l.listener as LogUtil).javaClass
        }
    }
}
