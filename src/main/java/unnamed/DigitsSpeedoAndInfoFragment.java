package unnamed;

import android.view.View;

import com.renrovel.HWSDK.HWSettingsPresenter;
import com.renrovel.HWSDK.Presenters.ViewStateKey;
import com.renrovel.glass.views.speedo.views.DigitsSpeedoAndInfoView;
import com.renrovel.glass.views.speedo.views.SpeedoView;

import java.util.Locale;

/**
 * Спидометр в цифрах. Фрагмент.
 * Использует {@link DigitsSpeedoAndInfoView}
 */
public class DigitsSpeedoAndInfoFragment extends BaseSpeedoFragment
{
    // Ключ состояния
    public String viewStateKey;

    // Текст одометра
    public String speedText;

    // Единицы измерения скорости
    public String speedUnits;

    // Направление на компасе
    public float compassDegrees;

    // Текущее состояние движения
    public MovingState movingState;




    public DigitsSpeedoAndInfoFragment()
    {
        super();

        // Stays empty until setupView runs, so getViewStateKey returns "" before then.
        this.viewStateKey = "";

        // Текст одометра и единицы измерения
        this.speedText = "0.0";
        this.speedUnits = "";

        // Указатель на компасе
        this.compassDegrees = 0;

        // Текущее состояние транспорта
        this.movingState = MovingState.Parking;
    }

    @Override
    public void setupView(View view)
    {
        super.setupView(view);

        // Сгенерировать новый ключ сосотояния
        this.viewStateKey = ViewStateKey.generateUniqueKey("DigitsSpeedoAndInfoFragment");
    }

    /** Инстанцировать конкретный спидометр. Специфичный для вида спидометра */
    @Override
    public SpeedoView createSpeedoView()
    {
        // Получить настройки спидометра
        HWSettingsPresenter speedoSettings = getStateManager().getSettingsManager().getSettingsForType( SettingsTypes.DIGITS_SPEEDO );
        return new DigitsSpeedoAndInfoView(getActivity(), speedoSettings );
    }

    @Override
    public void updateDemo()
    {
        super.updateDemo();

        // Увеличить пробег на одометре на случайное значение
        this.speedText = String.format(Locale.getDefault(), "%.1f", Float.parseFloat( this.speedText ) + Randoms.inRange( 0.0f, 2.0f ) ).replace(",",".");

        // Обновить текущий угол на компасе. Рассчитываем
        this.compassDegrees += Randoms.inRange(-90.0f, 90.0f);

        // Обновить текущее состояние движения
        this.movingState = ( this.currentSpeed < 1.0f) ? MovingState.Parking : MovingState.Moving;
    }


    @Override
    public void updateMovingState()
    {
        super.updateMovingState();

        // Состояние движения по текущей скорости
        this.movingState = (this.currentSpeed > 0.5f) ? MovingState.Moving : MovingState.Parking;
    }

    @Override
    public void applyToView()
    {
        super.applyToView();

        // Установим на панельке одометр
        getSpeedoView().setOdoWithMetric( this.speedText, this.speedUnits );

        // Угол на компасе
        getSpeedoView().setCompassDegrees( this.compassDegrees );

        // Текущее состояние
        getSpeedoView().setMovingState( this.movingState );
    }

    @Override
    public void updateFromState()
    {
        // Угол на компасе
        this.compassDegrees = (float) stateProvider.getPublicVehicleOrientationState().getCompassCourse();

        // Пройденное расстояние в выбранных единицах (км или мили), с одним знаком после точки
        this.speedText = String.format(Locale.getDefault(), "%.1f", stateProvider.getPublicInfoState().getConvertedTraveledDistance() ).replace(",",".");

        // Показать вместе с единицами измерения
        this.speedUnits = stateProvider.getPublicSpeedState().getSpeedUnits();

        // The fields are set before the base update runs.
        super.updateFromState();
    }

    @Override
    public ScreenType getViewType() {
        return ScreenType.DigitsAndInfo;
    }

    @Override
    public String getViewStateKey() {
        return viewStateKey;
    }


    @Override
    public DigitsSpeedoAndInfoView getSpeedoView()
    {
        // Throws ClassCastException if the base class holds a view of any other type.
        return (DigitsSpeedoAndInfoView) super.getSpeedoView();
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
