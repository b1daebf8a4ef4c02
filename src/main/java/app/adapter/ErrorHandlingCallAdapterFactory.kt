/*
 * Wraps Retrofit's RxJava2 call adapter so that any error from a service call reaches subscribers
 * as an ApiException. The factory first asks the RxJava2 factory for an adapter and wraps whatever
 * it returns. When a call is adapted, the wrapped adapter builds the reactive stream, and an error
 * handler is attached to that stream to translate the throwable. Instances are obtained only
 * through create(), since the constructor is private.
 */
package app.adapter

import com.belrelor.arch.network.exception.ApiException
import com.belrelor.arch.network.exception.BusinessServiceException
import com.belrelor.arch.network.exception.NoConnectivityException
import com.belrelor.arch.network.exception.TokenInvalidException
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class ErrorHandlingCallAdapterFactory private constructor() : CallAdapter.Factory() {

    private val rxAdapterFactory = RxJava2CallAdapterFactory.create()

    /**
     * Returns null when the RxJava2 factory cannot handle the return type, so Retrofit goes on to
     * its next registered factory.
     */
    override fun get(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? =
        (rxAdapterFactory.get(type, annotations, retrofit) as CallAdapter<out Any, *>?)?.let { ErrorHandlingCallAdapter(retrofit, it) }

    private class ErrorHandlingCallAdapter<R>(
        retrofit: Retrofit,
        private val wrapped: CallAdapter<R, *>
    ) : CallAdapter<R, Any> {
        private fun mapError(throwable: Throwable): ApiException {
            println(
                "RxErrorHandlingCallAdapterFactory  throwable   $throwable"
            )
            // Branches are tried top to bottom, so the first matching type wins, and any throwable
            // not listed becomes an unexpected error.
            return when (throwable) {
                is HttpException -> {
                    // Keeps the status code, the URL of the request that failed and the HTTP
                    // status message.
                    ApiException.httpError(
                        statusCode = throwable.code(),
                        url = throwable.response()!!.raw().request().url().toString(),
                        msg = throwable.message()
                    )

                }
                is NoConnectivityException -> ApiException.noConnectivityError(throwable.message)
                is IOException -> ApiException.networkError(message = throwable.message)
                is TokenInvalidException -> ApiException.tokenInvalidError(throwable.message)
                is BusinessServiceException -> ApiException.businessServiceError(
                    throwable.code,
                    throwable.message,
                    throwable.responseJson
                )
                else -> ApiException.unexpectedError(throwable.message)
            }
        }

        /**
         * Reports the wrapped adapter's body type, so the response body is converted exactly as
         * the RxJava2 adapter expects.
         */
        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<R>): Any {

            val adapter = wrapped.adapt(call)

            // Observable, Single, Completable and Flowable all get the same mapping. Any other
            // stream type, Maybe for example, throws here, when the call is adapted.
            return when (adapter) {
                is Observable<*> -> adapter.onErrorResumeNext { it: Throwable -> Observable.error(mapError(it)) }
                is Single<*> -> adapter.onErrorResumeNext { Single.error(mapError(it)) }
                is Completable -> adapter.onErrorResumeNext { Completable.error(mapError(it)) }
                is Flowable<*> -> adapter.onErrorResumeNext { it: Throwable -> Flowable.error(mapError(it)) }
                else -> throw RuntimeException("Observable Type not supported")
            }
        }
    }

    companion object {
        fun create(): CallAdapter.Factory {
            return ErrorHandlingCallAdapterFactory()
        }
    }
}
