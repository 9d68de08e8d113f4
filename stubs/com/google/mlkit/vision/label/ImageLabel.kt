// Stand-in for ML Kit's image label (not served here): a label's text and confidence.
package com.google.mlkit.vision.label

class ImageLabel(val text: String, val confidence: Float)
