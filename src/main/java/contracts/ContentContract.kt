package contracts

import androidx.activity.result.contract.ActivityResultContracts

/** ActivityResultContracts.GetContent. */
typealias ContentContract = ActivityResultContracts.GetContent

/** ActivityResultContracts.GetContent() (the int is the merged class's kind). */
fun ContentContract(kind: Int): ActivityResultContracts.GetContent = ActivityResultContracts.GetContent()
