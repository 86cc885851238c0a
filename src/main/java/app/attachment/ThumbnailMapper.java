package app.attachment;

import app.result.Success;
import co.mellalin.video.VimeoThumbnailResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import retrofit2.Response;

/**
 * Wraps a video's pictures (the body of [response]) unchanged in Success; this step never yields a failure.
 */
public final class ThumbnailMapper extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<VimeoThumbnailResponse> response;
    public Object pictures;

    public ThumbnailMapper(Response<VimeoThumbnailResponse> response, Continuation continuation) {
        super(2, continuation);
        this.response = response;
    }

    /**
     * Binds the body to a new instance, so separate invocations never share it.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ThumbnailMapper mapper = new ThumbnailMapper(this.response, continuation);
        mapper.pictures = obj;
        return mapper;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ThumbnailMapper) create((VimeoThumbnailResponse) obj, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        return new Success((VimeoThumbnailResponse) this.pictures);
    }
}
