package app.watchface.ui;

import coroutines.CoroutineSingletons;
import runtime.ResultHelper;
import continuation.Continuation2;
import scope.CoroutineScope2;

import app.coroutine.ContinuationImpl2;

import com.calteren.watchface.data.model.CreateQrCodeModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import util.AppUtils;

/**
 * Coroutine that builds a QR code bitmap from a CreateQrCodeModel.
 */
public final class QrCodeBitmapCoroutine extends ContinuationImpl2 implements Function2 {
    public final CreateQrCodeModel $data;

	public QrCodeBitmapCoroutine(CreateQrCodeModel createQrCodeModel, Continuation2 continuation2) {
		super(2, continuation2);
		this.$data = createQrCodeModel;
	}

	@Override
	public final Object invoke(Object object, Object object2) {
		CoroutineScope2 coroutineScope2 = (CoroutineScope2)object;
		return ((QrCodeBitmapCoroutine)create((Continuation2)object2, coroutineScope2)).invokeSuspend(Unit.a);
	}

	@Override
	public final Continuation2 create(Continuation2 continuation, Object object) {
		return new QrCodeBitmapCoroutine(this.$data, continuation);
	}

	/**
	 * There is no suspension point: after any failed resume value is rethrown, the bitmap from
	 * createQrBitmap, built from the model's colour and value, is returned directly.
	 */
	@Override
	public final Object invokeSuspend(Object object) {
		CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultHelper.throwOnFailure(object);
		String value = this.$data.getValue();
		return AppUtils.createQrBitmap(this.$data.getQrCodeColor(), value);
	}
}
