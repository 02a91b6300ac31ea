/*
 * Shows one record: a Scaffold whose top bar has an empty title and only a back button that calls
 * onBack, and a body that prints the record's toString. The view model's repository is not read
 * here.
 */
package screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import detail.DetailViewModel

/** A record's detail: a bar with back ([onBack]) and the record's text. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailScreen(viewModel: DetailViewModel, onBack: () -> Unit) {
    // The Scaffold padding goes first so the text clears the top bar, then 16 dp of margin is
    // added inside it.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
    ) { padding ->
        Text(viewModel.record.toString(), Modifier.padding(padding).padding(16.dp))
    }
}
