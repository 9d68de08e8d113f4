package X

// Minified name of AndroidX's CardView.
typealias a_2 = androidx.cardview.widget.CardView
