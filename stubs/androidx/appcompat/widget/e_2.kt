// Minified name under which the menu uses AndroidX appcompat's check box; hands on to the served
// library.
package androidx.appcompat.widget

typealias e_2 = AppCompatCheckBox
