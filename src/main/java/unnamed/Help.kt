/*
 * Shows a help dialog for a key: a close button aligned to the top end, above the HTML text of the
 * asset manual/en/<key>.html. Help wraps the content in DialogTheme with the caller's dismiss
 * callback, getHtml reads the asset through the current composition's context, and HtmlText parses
 * the HTML into a platform TextView coloured with the Material theme.
 */
package unnamed

import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.google.accompanist.web.rememberWebViewState
import com.pelvidex.kscore.log.ksLogt
import java.nio.charset.Charset
import org.apache.commons.io.IOUtils
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.SquareButton

@Composable
fun Help(helpKey : String, dismiss: () -> Unit){
    ksLogt(helpKey)
    rememberWebViewState(url ="file://android_asset/manual/en/$helpKey.html")
    DialogTheme(dismiss)
    {
        Column(modifier = it.wrapContentHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
        {
            SquareButton(R.drawable.cross, Modifier.align(Alignment.End), size = block(0.5), onClick = dismiss )
            HtmlText(getHtml(helpKey), modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight())
        }

    }
}

@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier) {
    // For an sRGB colour, Compose keeps the packed ARGB in the top 32 bits of Color.value, so
    // shifting right by 32 and calling toInt gives the Android colour int that the TextView
    // expects.
    val textColor = MaterialTheme.colorScheme.onSurface.value.shr(32)
    val backColor = MaterialTheme.colorScheme.surface.value.shr(32)
val modifier = modifier.background(MaterialTheme.colorScheme.surface)
    // factory builds the TextView once, while update runs after creation and again when html
    // changes, re-parsing it in legacy mode.
    AndroidView(modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                setBackgroundColor(backColor.toInt())
                setTextColor(textColor.toInt())
                textSize = 16f
            }
        },
        update = { it.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    )
}

@Composable
private fun getHtml(key : String) : String{
   val  assets = LocalContext.current.assets
   // Any failure, such as a key with no matching asset, returns "Oops" plus the exception message,
   // and HtmlText shows that text in place of the help.
   return try {
        // use closes the stream even if reading throws, and the bytes are decoded with the
        // platform default charset.
        assets.open("manual/en/$key.html").use { IOUtils.toString(it, Charset.defaultCharset()) }
    }
    catch (e : Exception){
        "Oops ${e.message}"
    }
}
