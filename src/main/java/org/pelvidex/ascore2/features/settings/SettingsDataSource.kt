package org.pelvidex.ascore2.features.settings

import android.content.Context

/** The user's settings, kept in the app's shared preferences so they outlive the process. */
class SettingsDataSource(context: Context) {
    private val preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getInt(key: String): Int? = if (preferences.contains(key)) preferences.getInt(key, 0) else null

    fun setInt(key: String, value: Int) = preferences.edit().putInt(key, value).apply()

    fun getString(key: String): String? = preferences.getString(key, null)

    fun setString(key: String, value: String) = preferences.edit().putString(key, value).apply()
}
