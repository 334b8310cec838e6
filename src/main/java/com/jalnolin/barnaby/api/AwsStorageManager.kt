package com.jalnolin.barnaby.api

import android.content.Context
import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.s3.AmazonS3Client
import com.amazonaws.services.s3.S3ClientOptions
import com.jalnolin.barnaby.manager.ProfileManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID

/**
 * Profile pictures in the S3 bucket. The endpoint is read from the system property
 * "barnaby.s3.url" (default the eu-west-2 endpoint) and addressed path-style, so the bucket is the
 * first path segment. The credentials are placeholders read from "barnaby.s3.key" and
 * "barnaby.s3.secret".
 */
class AwsStorageManager(private val profileManager: ProfileManager, private val context: Context) {

    private val s3Client: AmazonS3Client by lazy {
        AmazonS3Client(BasicAWSCredentials(
                System.getProperty("barnaby.s3.key", "YOUR_AWS_ACCESS_KEY"),
                System.getProperty("barnaby.s3.secret", "YOUR_AWS_SECRET_KEY"))).apply {
            setRegion(Region.getRegion(Regions.EU_WEST_2))
            setEndpoint(endpoint())
            setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).disableChunkedEncoding().build())
        }
    }

    /**
     * Uploads the file under a new key and emits that key, which GlideImageView recognises by its
     * "uploads/profile_picture/" prefix.
     */
    fun uploadFile(file: File): Single<String> {
        return Single.fromCallable {
            val key = "$PROFILE_PICTURE_PREFIX${profileManager.user.id}-${UUID.randomUUID()}.${file.extension.ifEmpty { "jpg" }}"
            s3Client.putObject(BUCKET, key, file)
            key
        }.subscribeOn(Schedulers.io())
    }

    fun provideTransferUtility(context: Context): TransferUtility {
        return TransferUtility.builder()
            .s3Client(s3Client)
            .context(context.applicationContext)
            .defaultBucket(BUCKET)
            .build()
    }

    companion object {
        const val BUCKET = "example-bucket"
        const val PROFILE_PICTURE_PREFIX = "uploads/profile_picture/"
        const val DEFAULT_ENDPOINT = "https://s3.eu-west-2.amazonaws.com"

        /** The S3 host: the setting barnaby.s3.url, else DEFAULT_ENDPOINT. */
        @JvmStatic
        fun endpoint(): String = System.getProperty("barnaby.s3.url", DEFAULT_ENDPOINT)
    }
}
