// Stand-in for Crashlytics' settings provider: declarations only; only never-constructed branches of merged classes use it.
package settings

interface SettingsSource
