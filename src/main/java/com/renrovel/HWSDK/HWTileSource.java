package com.renrovel.HWSDK;

import androidx.annotation.NonNull;

import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;
import org.osmdroid.util.MapTileIndex;


/**
 * Источник данных для замены тайлопровайдера
 * то есть обработчик ссылок
 */
@SuppressWarnings("unused")
public final class HWTileSource extends OnlineTileSourceBase
{
    // Статическое содержание класса
    @NonNull
    public static final Companion Companion = new Companion();

    // MARK: - Properties
    // Будет ли тайл в темном режиме
    private boolean isDarkTheme;

    // MARK: - Init class

    /**
     * Построение класса генерации тайлов по UrlTemplate базовому пути.
     *
     * @param urlTemplate путь к изображению
     * @param minZoom     минимальный уровень приближения
     * @param maxZoom     максимальный уровень приближения
     * @param tileSize    размер тайла
     * @param attribution описательная строка для подписи тайл картинки
     * @param subdomains  набор поддоменов ссылки
     * @param cacheTag    шапка для кеширования, определяющаяя уникальность ссылки
     * @param isDarkTheme определение темной темы или светлой темы, построения тайлов
     */

    public HWTileSource(String urlTemplate, int minZoom, int maxZoom, int tileSize, String attribution,
                        String[] subdomains, String cacheTag, boolean isDarkTheme){
        // Java requires super to run first, so the theme can only be stored after it.
        super(urlTemplate, minZoom, maxZoom, tileSize, attribution, subdomains, cacheTag);

        // 1. Обработка информации о теме
        this.isDarkTheme = isDarkTheme;
    }

    // MARK: - Methods

    // Формирование ссылки к тайлу
    @Override
    @NonNull
    public String getTileURLString(long tileIdentifier) {
        // 1. Получение координат тайла
        final int xPoint = MapTileIndex.getX(tileIdentifier);
        // MapTileIndex unpacks x, y and zoom from the single tile id.
        final int yPoint = MapTileIndex.getY(tileIdentifier);
        final int zPoint = MapTileIndex.getZoom(tileIdentifier);

        // 2. Преобразование номера тайла в локацию
        double centerLatitude  = Companion.tile2lat(yPoint, zPoint);
        // Despite the names, these are the tile's north-west corner. For example, x=0, y=0, z=1
        // gives lon -180 and lat about 85.05.
        double centerLongitude = Companion.tile2lon(xPoint, zPoint);
        HWLocation centerLocation = HWLocation.Companion.init(centerLatitude, centerLongitude);

        // 3. Заполнение плейсХолдера

        return HWMapServer.Companion.getMapTilePath(xPoint, yPoint, zPoint, centerLocation, isDarkTheme,
                false, HWMapServer.Companion.appToken());
    }

    // Будет ли тайл в темном режиме
    public boolean isDarkTheme() {
        // This reports the theme used for URLs built from now on.
        return isDarkTheme;
    }

    /**
     * This affects only URLs built after the call.
     */
    public void setDarkTheme(boolean isDarkTheme) {
        this.isDarkTheme = isDarkTheme;
    }

    // MARK: - Преобразование координат

    public static final class Companion
    {
        /**
         * These are the standard slippy-map tile-to-degree formulas, with zoom z giving 2^z tiles
         * per axis.
         */
        private Companion() {}

        /**
         * Math.pow returns double, so x/2^z is not integer division. For example, x=3 and z=2
         * gives 3/4*360-180 = 90.
         */
        public double tile2lon(int x, int z) {
            return x / Math.pow(2.0, z) * 360.0 - 180;
        }

        public double tile2lat(int y, int z) {
            // At y = 2^(z-1), a is 0 and the latitude is 0, the equator. For example, y=1 and z=1
            // gives 0°.
            double a = Math.PI - (2.0 * Math.PI * y) / Math.pow(2.0, z);
            return Math.toDegrees(Math.atan(Math.sinh(a)));
        }
    }
}
