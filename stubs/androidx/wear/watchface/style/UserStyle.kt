// Stand-in for the watch-face engine's user styles (androidx.wear.watchface.style, not served): the schema of
// settings, the chosen style (one option per setting; the default options at first) and the repository that
// offers it as a flow.
package androidx.wear.watchface.style

import android.content.res.Resources
import android.graphics.drawable.Icon
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

enum class WatchFaceLayer { BASE, COMPLICATIONS, COMPLICATIONS_OVERLAY }

class UserStyleSchema(val userStyleSettings: List<UserStyleSetting>)

class UserStyle(selectedOptions: Map<UserStyleSetting, UserStyleSetting.Option>) :
    Map<UserStyleSetting, UserStyleSetting.Option> by selectedOptions

class CurrentUserStyleRepository(val schema: UserStyleSchema) {
    private val style = MutableStateFlow(UserStyle(schema.userStyleSettings.associateWith { it.defaultOption }))
    val userStyle: StateFlow<UserStyle> get() = style
}

abstract class UserStyleSetting internal constructor(
    val id: Id,
    val displayName: CharSequence,
    val options: List<Option>,
    val defaultOptionIndex: Int,
    val affectedWatchFaceLayers: Collection<WatchFaceLayer>
) {
    val defaultOption: Option get() = options[defaultOptionIndex]

    class Id(val value: String) {
        override fun toString() = value
        override fun equals(other: Any?) = other is Id && other.value == value
        override fun hashCode() = value.hashCode()
    }

    abstract class Option internal constructor(val id: Id) {
        class Id(val value: ByteArray) {
            constructor(value: String) : this(value.encodeToByteArray())
            override fun toString() = value.decodeToString()
            override fun equals(other: Any?) = other is Id && other.value.contentEquals(value)
            override fun hashCode() = value.contentHashCode()
        }
    }

    /**
     * The description resource and the icon passed to the settings and options here are ignored,
     * while the library's settings keep both for the style editor.
     */
    class BooleanUserStyleSetting(
        id: Id, resources: Resources, displayNameResourceId: Int, descriptionResourceId: Int, icon: Icon?,
        affectsWatchFaceLayers: Collection<WatchFaceLayer>, defaultValue: Boolean
    ) : UserStyleSetting(
        id, resources.getString(displayNameResourceId), listOf(BooleanOption(true), BooleanOption(false)),
        if (defaultValue) 0 else 1, affectsWatchFaceLayers
    ) {
        class BooleanOption internal constructor(val value: Boolean) : Option(Option.Id(value.toString()))
    }

    class ListUserStyleSetting(
        id: Id, resources: Resources, displayNameResourceId: Int, descriptionResourceId: Int, icon: Icon?,
        options: List<ListOption>, affectsWatchFaceLayers: Collection<WatchFaceLayer>
    ) : UserStyleSetting(id, resources.getString(displayNameResourceId), options, 0, affectsWatchFaceLayers) {
        class ListOption(id: Option.Id, resources: Resources, displayNameResourceId: Int, icon: Icon?) : Option(id) {
            val displayName: CharSequence = resources.getString(displayNameResourceId)
        }
    }

    class DoubleRangeUserStyleSetting(
        id: Id, resources: Resources, displayNameResourceId: Int, descriptionResourceId: Int, icon: Icon?,
        val minimumValue: Double, val maximumValue: Double,
        affectsWatchFaceLayers: Collection<WatchFaceLayer>, defaultValue: Double
    ) : UserStyleSetting(
        id, resources.getString(displayNameResourceId),
        listOf(DoubleRangeOption(minimumValue), DoubleRangeOption(defaultValue), DoubleRangeOption(maximumValue)),
        1, affectsWatchFaceLayers
    ) {
        class DoubleRangeOption(val value: Double) : Option(Option.Id(value.toString()))
    }
}
