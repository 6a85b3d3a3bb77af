/*
 * Starts the activity by setting Jetpack Compose content: KScoreAndroidTheme wrapping a Surface
 * filled with the theme's background colour and holding no child composables.
 */
package com.pelvidex.kscoreandroid

import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

import com.pelvidex.kscoreandroid.ui.theme.KScoreAndroidTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KScoreAndroidTheme {
                // A surface container using the 'background' color from the theme
                Surface(color = MaterialTheme.colors.background) {
                }
            }
        }
    }
}

/**
 * Shows a Text with "Hello ", then name, then "!", so "World" gives "Hello World!".
 */
@Composable
fun Greeting(name: String) {
    Text(text = "Hello $name!")
}
