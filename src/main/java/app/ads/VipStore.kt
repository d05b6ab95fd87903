/*
 * Reports VIP status from MMKV. A missing store or key yields false.
 */
package app.ads

import com.tencent.mmkv.MMKV

object VipStore {
    private val TAG = VipStore::class.java.simpleName

    var mmkv: MMKV? = null

    fun isVip(): Boolean = mmkv?.getBoolean("KEY_IS_VIP", false) ?: false
}
