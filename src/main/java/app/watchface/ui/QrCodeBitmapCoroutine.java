/*
 * Coroutine body that renders a QR code bitmap from a CreateQrCodeModel's value and color. invoke
 * creates a new instance for the given continuation and runs it straight away. Because the body
 * never suspends, the bitmap from AppUtils.createQrBitmap is the direct result.
 */
package app.watchface.ui;



import com.calteren.watchface.data.model.CreateQrCodeModel;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import util.AppUtils;

public final class QrCodeBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CreateQrCodeModel $data;

	public QrCodeBitmapCoroutine(CreateQrCodeModel createQrCodeModel, Continuation continuation2) {
		super(2, continuation2);
		this.$data = createQrCodeModel;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		CoroutineScope coroutineScope2 = (CoroutineScope)object;
		return ((QrCodeBitmapCoroutine)create(coroutineScope2, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Continuation create(Object object, Continuation continuation) {
		// The same model reference is carried into the new instance, so the run reads the model's
		// value and color at that moment.
		return new QrCodeBitmapCoroutine(this.$data, continuation);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
		// A failed resumption value is rethrown before the model is read.
		ResultKt.throwOnFailure(object);
		String value = this.$data.getValue();
		return AppUtils.createQrBitmap(this.$data.getQrCodeColor(), value);
	}
}
