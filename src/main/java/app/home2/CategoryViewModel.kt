package app.home2

import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.db.MultiHolder
import app.flow.FlowBuilder
import app.remote.DownloadWatch
import app.remote.LikeWatch
import app.repository.AppRepository
import app.storage.ModelType
import base.BaseViewModel
import com.calteren.watchface.data.model.ApiParamInteractive
import com.calteren.watchface.data.model.ApiRepoLike
import com.calteren.watchface.data.model.CategoryHomeModel
import com.calteren.watchface.data.model.DownParam
import com.calteren.watchface.data.model.HomePreviewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.MutableLiveValue
import util.DbCursors
import java.io.File
import java.net.URL

/**
 * The faces of a category or of a "see all" sort, page by page (the fetch jobs in this package),
 * and what the preview screens do with the face shown: favourite, save, apply, share.
 */
class CategoryViewModel(val repository: AppRepository) : BaseViewModel() {

    val previewItems = MutableLiveValue<List<HomePreviewModel>>()
    val favouriteState = MutableLiveValue<Boolean>()
    val applyResult = MutableLiveValue<Boolean>()
    /** Errors of the loads and saves, as their messages. */
    val actionEvent = MutableLiveValue<Any>()

    /** The faces loaded so far, in order; ResultCollector fills it. */
    val items = ArrayList<HomePreviewModel>()
    /** The last page asked for; the next page is page + 1. */
    var page = 1
    var hasMorePages = true
    private var sort = -1
    private var category: CategoryHomeModel? = null
    private var current: HomePreviewModel? = null
    private var applied: HomePreviewModel? = null
    /** The page fetch running, if any; a next page is asked for only once it ended. */
    private var loading: Job? = null
    /** The favourite reads and toggles run one at a time, in the order asked, so the last posted is the face shown. */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val favourites = Dispatchers.IO.limitedParallelism(1)

    /** The faces sorted by sort (1 most liked, 2 newest, 3 most downloaded); paging asks for the next page. */
    fun loadBySort(sort: Int, isPaging: Boolean) {
        this.sort = sort
        load(isPaging) { shape -> if (isPaging) SeeAllSortFetchOffset(this, sort, shape).run() else SeeAllSortFetch(this, sort, shape).run() }
    }

    /** The faces of a category; paging asks for the next page. */
    fun loadByCategory(model: CategoryHomeModel, isPaging: Boolean) {
        category = model
        load(isPaging) { shape -> if (isPaging) CategoryHomeFetchFiltered(this, model, shape).run() else CategoryHomeFetch(this, model, shape).run() }
    }

    private fun load(isPaging: Boolean, fetch: suspend (app.storage.ShapeType) -> Unit) {
        if (isPaging && !hasMorePages) return
        if (isPaging && loading?.isActive == true) return
        page = if (isPaging) page + 1 else 1
        val asked = page
        loading = viewModelScope.launch(Dispatchers.IO) {
            try {
                fetch(repository.currentShape())
            } catch (e: Exception) {
                if (isPaging && page == asked) page = asked - 1
                actionEvent.postValue(e.message ?: e.toString())
            }
        }
    }

    /** The pager shows the face at position: its favourite state is read, and near the end the next page is asked for. */
    fun selectPage(position: Int) {
        val item = synchronized(items) { items.getOrNull(position) } ?: return
        current = item
        viewModelScope.launch(favourites) {
            favouriteState.postValue(DbCursors.isFavourite(repository.daos.favouriteDao, item._id, repository.currentShape()))
        }
        if (position >= items.size - 2) {
            if (sort > 0) loadBySort(sort, true) else category?.let { loadByCategory(it, true) }
        }
    }

    /** Stores the face shown as a favourite of the current shape, or removes it when it is one. */
    fun toggleFavourite() {
        val item = current ?: return
        viewModelScope.launch(favourites) {
            val dao = repository.daos.favouriteDao
            val shape = repository.currentShape()
            val favourite = DbCursors.isFavourite(dao, item._id, shape)
            dao.db.runInTransaction {
                if (favourite) {
                    deleteRow(item, ModelType.FAVOURITE, shape)
                } else {
                    dao.insertAdapter.insert(item.copy(idRoom = 0, shape = shape, typeModel = ModelType.FAVOURITE))
                }
            }
            favouriteState.postValue(!favourite)
        }
    }

    /**
     * The server counts the download; the face's image lands in app storage and the face in the
     * Downloads list (a DOWNLOAD row for the current shape).
     */
    fun saveWatchFace(position: Int) {
        val item = synchronized(items) { items.getOrNull(position) } ?: return
        viewModelScope.launch(Dispatchers.IO) { save(item) }
    }

    /**
     * The face shown is the one applied: the screen's chain (LoadPreviewCoroutine) saves it and
     * sends it to the paired watch, and startDownload counts it once it was sent.
     */
    fun applyWatchFace() {
        applied = current
    }

    /** The face applied reached the watch: the server counts its download, it lands in Downloads, and the screen is told. */
    fun startDownload(param: DownParam) {
        val item = applied ?: return
        viewModelScope.launch(Dispatchers.IO) { applyResult.postValue(save(item)) }
    }

    /** Once a send is answered, model is the face shown again (favourite, like, apply act on it). */
    fun selectPreview(model: HomePreviewModel) {
        current = model
    }

    /** The same for a face edited in the preview (time position, text colour). */
    fun applyPreview(model: HomePreviewModel) {
        viewModelScope.launch(Dispatchers.IO) { applyResult.postValue(save(model)) }
    }

    private suspend fun save(item: HomePreviewModel): Boolean {
        try {
            FlowBuilder(DownloadWatch(repository.watchRepository, DownParam(item._id))).collect { counted ->
                item.downloads = (counted as HomePreviewModel).downloads
            }
            val file = File(item.getPathBitmapSave(repository.context))
            file.parentFile?.mkdirs()
            URL(item.getPathImageServer()).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            val dao = repository.daos.homePreviewDao
            val shape = repository.currentShape()
            dao.db.runInTransaction {
                // A face saved again replaces its row.
                deleteRow(item, ModelType.DOWNLOAD, shape)
                dao.insertAdapter.insert(item.copy(idRoom = 0, shape = shape, typeModel = ModelType.DOWNLOAD))
            }
            return true
        } catch (e: Exception) {
            actionEvent.postValue(e.message ?: e.toString())
            return false
        }
    }

    private fun deleteRow(item: HomePreviewModel, type: ModelType, shape: app.storage.ShapeType) {
        val rows = repository.daos.favouriteDao.deleteStatement
        val statement = rows.acquire()
        val id = item._id
        if (id == null) statement.bindNull(1) else statement.bindString(1, id)
        statement.bindString(2, MultiHolder.typeToString(type)!!)
        statement.bindString(3, MultiHolder.shapeToString(shape)!!)
        statement.executeUpdateDelete()
        rows.release(statement)
    }

    /** Likes the face shown (watch/like); its like count becomes the server's. */
    fun likeWatchFace() {
        val item = current ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                FlowBuilder(LikeWatch(repository.watchRepository, ApiParamInteractive(item._id ?: ""))).collect { liked ->
                    item.like_count = (liked as ApiRepoLike).like_count
                }
            } catch (e: Exception) {
                actionEvent.postValue(e.message ?: e.toString())
            }
        }
    }

    /** Offers the face's image to other apps. */
    fun shareWatchFace() {
        val item = current ?: return
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, item.getPathImageServer())
        repository.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        /** The server's page size (CategoryParam / SeeAllWithSortParam numberItem). */
        const val PAGE_SIZE = 10
    }
}
