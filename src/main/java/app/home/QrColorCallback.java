/*
 * One callback type serving four actions of the QR code edit fragment, picked by kind. Kind 0
 * takes a Boolean and, when it is true, logs an analytics event and opens the image picker. Kinds
 * 1 and 2 and any other kind take a color int and write it to the fragment's qrModel as
 * background, border or QR code color, then refresh the watch preview. Every branch returns Unit.
 */
package app.home;

import androidx.fragment.app.FragmentActivity;

import app.analytics.AnalyticsLogger;
import app.preview.PreviewActionHolder;
import com.calteren.watchface.data.model.CreateQrCodeModel;
import com.calteren.watchface.databinding.QrCodeEditBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QrColorCallback implements Function1 {
    public final int kind;
    public final QrCodeEditFragment fragment;

    public QrColorCallback(QrCodeEditFragment imageEditFragment, int i) {
        this.kind = i;
        this.fragment = imageEditFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        QrCodeEditFragment imageEditFragment = this.fragment;
        switch (i) {
            case 0:
                if (((Boolean) obj).booleanValue()) {
                    FragmentActivity activity = imageEditFragment.getActivity();
                    if (activity != null) {
                        AnalyticsLogger.logEvent(activity, "Click_QrCode_Change_Image");
                    }
                    // The empty string and the final true are passed to pickImage as given, with a
                    // PreviewActionHolder of kind 1 handed over alongside them.
                    ImageCropFragment.imagePicker.pickImage(imageEditFragment.getActivity(), "", new PreviewActionHolder(imageEditFragment, 1), true);
                }
                return Unit.INSTANCE;
            case 1:
                int intValue = ((Number) obj).intValue();
                CreateQrCodeModel createQrCodeModel = imageEditFragment.qrModel;
                // The background is applied only when qrModel exists; with a null model the color
                // is dropped and the preview is left untouched.
                if (createQrCodeModel != null) {
                    createQrCodeModel.setBgrColor(intValue);
                    ((QrCodeEditBinding) imageEditFragment.getBinding()).watchPreview.setBackground(createQrCodeModel);
                }
                return Unit.INSTANCE;
            case 2:
                int intValue2 = ((Number) obj).intValue();
                QrCodeEditBinding imageEditBinding2 = (QrCodeEditBinding) imageEditFragment.getBinding();
                CreateQrCodeModel createQrCodeModel2 = imageEditFragment.qrModel;
                if (createQrCodeModel2 != null) {
                    createQrCodeModel2.setBorderColor(intValue2);
                }
                // Unlike kind 1, the preview call here runs even when qrModel is null, receiving
                // that null model.
                imageEditBinding2.watchPreview.applyQrColor(createQrCodeModel2);
                return Unit.INSTANCE;
            default:
                int intValue3 = ((Number) obj).intValue();
                QrCodeEditBinding imageEditBinding3 = (QrCodeEditBinding) imageEditFragment.getBinding();
                CreateQrCodeModel createQrCodeModel3 = imageEditFragment.qrModel;
                if (createQrCodeModel3 != null) {
                    createQrCodeModel3.setQrCodeColor(intValue3);
                }
                imageEditBinding3.watchPreview.updateQrCode(createQrCodeModel3);
                return Unit.INSTANCE;
        }
    }
}
