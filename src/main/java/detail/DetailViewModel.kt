package detail

import androidx.lifecycle.ViewModel

/** The record detail destination's view model: the record it shows and the repository it came from. */
class DetailViewModel(val repository: Any, val record: Any) : ViewModel()
