// Stand-in for ML Kit's detected face (not served here): the detector stand-in finds none.
package com.google.mlkit.vision.face

class Face internal constructor()
