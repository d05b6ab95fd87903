package binding

/**
 * WatchScrollPreviewView's views (layout_watch_preview_view), kind 0: looked up once and read
 * with a cast at each use.
 */
class ModeAdapterInitializer(private val kind: Int) {
    var root: Any? = null
    var complicationLayout: Any? = null
    var todoLayout: Any? = null
    var complicationIcon: Any? = null
    var watchImage: Any? = null
    var progress: Any? = null
    var qrPreview: Any? = null
    var stickerView: Any? = null
    var tvDate: Any? = null
    var tvTime: Any? = null
    var complicationValue: Any? = null
    var watchPreviewLayout: Any? = null
}
