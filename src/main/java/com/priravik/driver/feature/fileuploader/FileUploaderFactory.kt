/*
 * Supplies FileUploader instances to Dagger. Each get call reads all three providers and builds a
 * new FileUploader, so no instance is cached here.
 */
package com.priravik.driver.feature.fileuploader

import dagger.internal.Factory
import javax.inject.Provider
import app.network.doh.DohHttpClient
import api.remote.UploadFileApi
import retrofit2.Retrofit

class FileUploaderFactory(
    private val api: Provider<UploadFileApi>,
    private val baseRetrofit: Provider<Retrofit>,
    private val clientProvider: Provider<DohHttpClient>) : Factory<FileUploader> {

    override fun get(): FileUploader {
        return newInstance(api.get(), baseRetrofit.get(), clientProvider.get())
    }

    companion object {
        /**
         * Static so that generated Java code can call it without the companion instance.
         */
        @JvmStatic
        fun create(
            api: Provider<UploadFileApi>,
            baseRetrofit: Provider<Retrofit>,
            clientProvider: Provider<DohHttpClient>
        ): FileUploaderFactory {
            return FileUploaderFactory(api, baseRetrofit, clientProvider)
        }

        /**
         * Builds a FileUploader straight from resolved dependencies, with no providers involved.
         */
        fun newInstance(
            api: UploadFileApi,
            baseRetrofit: Retrofit,
            clientProvider: DohHttpClient
        ): FileUploader {
            return FileUploader(api, baseRetrofit, clientProvider)
        }
    }

}
