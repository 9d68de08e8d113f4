package app.calsavo.navargs

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The premium photos' local preview: a camera photo is decoded sampled down to the screen. */
@RunWith(RobolectricTestRunner::class)
class PhotoBitmapDecodeTest {

    @Test
    fun aLargePhotoIsDecodedSampledDownToTheScreen() = runBlocking {
        val file = File.createTempFile("photo", ".jpg").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", file)

        val frame = decodeSampledBitmap(file.path)!!

        // On the default 320x470 screen a sample of 4 keeps the shorter side (375) above 320.
        assertEquals(500, frame.bitmap.width)
        assertEquals(375, frame.bitmap.height)
    }
}
