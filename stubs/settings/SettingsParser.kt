// Stand-in for a crash reporter's settings parser: declarations only; only never-constructed branches of merged classes use it.
package settings

import clock.TimeSource
import org.json.JSONObject

interface SettingsParser {
    fun parseSettings(timeSource: TimeSource?, json: JSONObject?): Settings
}
