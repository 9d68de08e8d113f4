// Stand-in for Firebase ML's downloaded model (not served here): a name and its local file.
package com.google.firebase.ml.modeldownloader

import java.io.File

class CustomModel(val name: String, val file: File?)
