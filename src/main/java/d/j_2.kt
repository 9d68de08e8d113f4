package d

// Minified name of AndroidX's AppCompatActivity.
typealias j_2 = androidx.appcompat.app.AppCompatActivity
