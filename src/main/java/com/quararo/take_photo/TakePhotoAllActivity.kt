/*
 * Declares a CameraActivity subclass that adds nothing and inherits all its behavior.
 */
package com.quararo.take_photo

import app.camera2.CameraActivity

class TakePhotoAllActivity : CameraActivity()
