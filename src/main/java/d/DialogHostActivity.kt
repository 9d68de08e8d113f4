package d

import androidx.appcompat.app.AppCompatActivity

/** An activity that hosts the app's dialogs and activity-scoped view models. */
abstract class DialogHostActivity : AppCompatActivity()
