/*
 * Scores driving economy from a stream of speed samples and publishes the running average of stop,
 * acceleration and cruising-speed marks, each ranging from 0 up to 3. onSample drops inaccurate
 * samples and queues the rest on a single daemon thread. That thread tracks stops, smooths speed
 * through a filter, adds marks to a shared sum and count, and calls updateEcoIndex, which hands
 * sum divided by count to notifyListener. Because reset and onSample go through the same executor,
 * their changes happen in submission order on one thread. serialize, deserialize and the setters
 * read and write the same fields directly on the caller's thread.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Logger;

public class EcoIndex {
    public static final String LOGGER_NAME = "HWEcoIndex";
    /**
     * Speeds at or below this count as stopped, and a sample above it ends the stop.
     */
    public static final double SPEED_THRESHOLD = 3.0;
    /**
     * A finished stop is scored only when a sample arrives more than this many milliseconds after
     * driving resumed.
     */
    public static final long STOP_DURATION_MS = 10_000;
    /**
     * Stops shorter than this give no mark, and longer stops lose credit from this point on.
     */
    public static final long MIN_TIME_MS = 30_000;
    public static final float ZERO_VALUE = 0.0f;
    public static final Logger LOGGER = Logger.getLogger(LOGGER_NAME);

    /**
     * Default engine and vehicle names used by the constructor.
     */
    private static final String ENGINE_GASOLINE = "Gasoline";

    private static final String VEHICLE_COMPACT = "Compact";

    // Indexed as [vehicle type][engine type]
    public static final float[][][] ECO_INDEX_LIMITS = {
        {
            { 22.5f, 22.5f, 22.5f, 22.5f, 27.5f, 35.0f, 60.0f },
            { 22.5f, 22.5f, 22.5f, 22.5f, 27.5f, 35.0f, 60.0f },
            { 22.5f, 22.5f, 22.5f, 22.5f, 27.5f, 35.0f, 60.0f },
            { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 35.0f, 35.0f, 35.0f, 35.0f, 40.0f, 50.0f, 100.0f },
            { 35.0f, 35.0f, 35.0f, 35.0f, 40.0f, 50.0f, 100.0f },
            { 35.0f, 35.0f, 35.0f, 35.0f, 40.0f, 50.0f, 100.0f },
            { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 30.0f, 30.0f, 30.0f, 30.0f, 35.0f, 45.0f, 100.0f },
            { 30.0f, 30.0f, 30.0f, 30.0f, 35.0f, 45.0f, 100.0f },
            { 30.0f, 30.0f, 30.0f, 30.0f, 35.0f, 45.0f, 100.0f },
            { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 22.5f, 22.5f, 22.5f, 22.5f, 30.0f, 40.0f, 70.0f },
            { 22.5f, 22.5f, 22.5f, 22.5f, 30.0f, 40.0f, 70.0f },
            { 22.5f, 22.5f, 22.5f, 22.5f, 30.0f, 40.0f, 70.0f },
            { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 35.0f, 35.0f, 35.0f, 35.0f, 42.5f, 60.0f, 150.0f },
            { 35.0f, 35.0f, 35.0f, 35.0f, 42.5f, 60.0f, 150.0f },
            { 35.0f, 35.0f, 35.0f, 35.0f, 42.5f, 60.0f, 150.0f },
            { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 25.0f, 25.0f, 25.0f, 25.0f, 30.0f, 35.0f, 50.0f },
            { 25.0f, 25.0f, 25.0f, 25.0f, 30.0f, 35.0f, 50.0f },
            { 25.0f, 25.0f, 25.0f, 25.0f, 30.0f, 35.0f, 50.0f },
            { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        }
    };

    // Indexed as [vehicle type][engine type]
    public static final float[][][] CORRECTION_TABLE = {
        {
            { 0.4f, 1.0f, 2.0f, 3.0f },
            { 0.4f, 1.0f, 2.0f, 3.0f },
            { 0.4f, 1.0f, 2.0f, 3.0f },
            { 0.4f, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 0.4f, 1.1f, 2.1f, 3.0f },
            { 0.4f, 1.1f, 2.1f, 3.0f },
            { 0.4f, 1.1f, 2.1f, 3.0f },
            { 0.4f, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 0.5f, 1.2f, 2.2f, 3.0f },
            { 0.5f, 1.2f, 2.2f, 3.0f },
            { 0.5f, 1.2f, 2.2f, 3.0f },
            { 0.5f, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 0.5f, 1.2f, 1.8f, 2.5f },
            { 0.5f, 1.2f, 1.8f, 2.5f },
            { 0.5f, 1.4f, 3.8f, 4.5f },
            { 0.5f, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 0.5f, 1.2f, 1.8f, 2.5f },
            { 0.5f, 1.2f, 1.8f, 2.5f },
            { 0.5f, 1.4f, 3.8f, 4.5f },
            { 0.5f, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        },
        {
            { 0.3f, 0.8f, 1.9f, 3.0f },
            { 0.3f, 0.8f, 1.9f, 3.0f },
            { 0.3f, 0.8f, 1.9f, 3.0f },
            { 0.3f, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
        }
    };

    // Indexed as [engine type][vehicle type]
    public static final float[][] TIME_LIMITS_MINUTES = {
        { 15.0f, 10.0f, 8.0f, 8.0f, 6.0f, 7.0f },
        { 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f },
        { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE },
        { Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE }
    };

    public String engineType;
    public String vehicleType;
    /**
     * Never null after construction, because setListener substitutes EcoIndexListener.NONE.
     */
    public EcoIndexListener listener;
    /**
     * A single thread, so every queued sample and reset runs one at a time in order.
     */
    public Executor executor;

    /**
     * Last value passed to notifyListener.
     */
    public float ecoIndex;
    /**
     * Filtered speed of the previous valid sample, used as the base for acceleration.
     */
    public float previousSpeed;
    /**
     * Zero means there is no earlier sample, so acceleration is skipped. An invalid sample zeroes
     * previousSpeed but keeps this value, so the next acceleration is measured from zero across
     * the gap.
     */
    public long lastTimestamp;
    /**
     * Running sum and count of all marks; their quotient is the published index.
     */
    public float ecoIndexSum;
    public int ecoIndexCount;

    /**
     * -1 while moving; otherwise the timestamp of the first slow sample of the current stop.
     */
    public long stopStartTime = -1;
    /**
     * [0] is the start of the earliest stop in a group and [1] the time driving last resumed; -1
     * means unset.
     */
    public long[] stopMarks = { -1, -1 };

    /**
     * Created lazily and set to null by an invalid sample, so smoothing restarts after bad data.
     */
    public SpeedFilter speedFilter;

    /**
     * One-element array reused for every filter call.
     */
    public float[] inputBuffer = new float[1];

    /**
     * Holds up to the last three filtered speeds, which computeSpeedMark uses to decide whether
     * speed is steady.
     */
    public Queue<Float> speedWindow = new LinkedList<>();

    public EcoIndex() {
        setEngineType(ENGINE_GASOLINE);
        setVehicleType(VEHICLE_COMPACT);
        setListener(null);

        // A daemon thread, so a pending queue does not keep the JVM alive.
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "EcoIndexExecutor");
                t.setDaemon(true);
                return t;
            }
        });
    }

    public void reset() {
        // Runs on the executor thread so it is ordered with queued samples.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Clears only the marks. Stop tracking, the filter and the speed window carry
                // over, and the listener then receives 0.
                ecoIndexSum = 0;
                ecoIndexCount = 0;

                updateEcoIndex();
            }
        });
    }

    public void onSample(final SpeedSample sample) {
        // Samples with accuracy above 20 are dropped here, before queueing, and change no state.
        boolean tooInaccurate = sample.getAccuracy() > 20.0f;
        if (tooInaccurate) {
            return;
        }

        // Processing happens later on the executor thread, so this call returns before any mark is
        // added.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                float vMark, aMark, tMark;
                // A stop opens before the validity check, so an invalid slow sample can still
                // start one.
                if (sample.getSpeed() <= SPEED_THRESHOLD && stopStartTime == -1) {
                    stopStartTime = sample.getTimestamp();
                }
                // An invalid sample restarts the filter and the window and zeroes previousSpeed,
                // but leaves the stop state and the accumulated marks.
                if (Float.isNaN(sample.getSpeed()) || SampleValidator.isInvalid(sample)) {
                    //Invalid
                    previousSpeed = ZERO_VALUE;
                    speedFilter = null;
                    speedWindow.clear();
                    return;
                }
                // stopMarks[0] keeps the earliest start while stopMarks[1] moves to each resume
                // time, so stops separated by 10 s of driving or less merge into one span.
                if (sample.getSpeed() > SPEED_THRESHOLD && stopStartTime != -1) {
                    if (stopMarks[0] == -1) {
                        stopMarks[0] = stopStartTime;
                    }
                    stopMarks[1] = sample.getTimestamp();

                    stopStartTime = -1;
                }
                // Example: a stop at 0 ms, resume at 40000, stop at 45000, resume at 60000, and a
                // sample at 70001 scores a single 60000 ms stop.
                if (stopMarks[1] != -1 && (sample.getTimestamp() - stopMarks[1]) > STOP_DURATION_MS) {
                    tMark = computeStopMark(stopMarks[1] - stopMarks[0], getEngineType(), getVehicleType());
                    if (!Float.isNaN(tMark)) {
                        LOGGER.fine("tMark: " + tMark);
                        ecoIndexSum += tMark;
                        ecoIndexCount++;
                    }
                    // Both marks are cleared so the next stop starts a new span, even when the
                    // stop was too short to score.
                    stopMarks[0] = -1;
                    stopMarks[1] = -1;
                }
                if (speedFilter == null) {
                    speedFilter = FilterFactory.create(3);
                }

                inputBuffer[0] = sample.getSpeed();
                float speed = speedFilter.filter(inputBuffer)[0];
                if (lastTimestamp != 0) {
                    // The change in filtered speed per millisecond, scaled to per second. For
                    // example, 10 to 12 over 500 ms gives 4.0. Equal timestamps give an infinite
                    // or NaN value, which the range check below rejects.
                    float acceleration = (speed - previousSpeed) / (sample.getTimestamp() - lastTimestamp) * 1000.0f;
                    // Only positive accelerations under 50 are scored, so braking never adds a
                    // mark.
                    if (acceleration > 0 && acceleration < 50) {
                        aMark = computeAccelerationMark(acceleration, speed, getEngineType(), getVehicleType());
                        if (!Float.isNaN(aMark)) {
                            LOGGER.fine("aMark: " + aMark);
                            ecoIndexSum += aMark;
                            ecoIndexCount++;
                        }
                    }
                }
                // speedWindow does not yet hold this speed, so steadiness is judged on the
                // previous three speeds.
                vMark = computeSpeedMark(speed, getEngineType(), getVehicleType());
                if (!Float.isNaN(vMark)) {
                    LOGGER.fine("vMark: " + vMark);
                    ecoIndexSum += vMark;
                    ecoIndexCount++;
                }
                LOGGER.fine(String.format(Locale.ROOT, "mark: %.1f", ecoIndexSum / ecoIndexCount));

                // Publishes after every valid sample, even when no mark was added.
                updateEcoIndex();

                speedWindow.add(speed);
                if (speedWindow.size() > 3) {
                    speedWindow.poll();
                }
                previousSpeed = speed;
                lastTimestamp = sample.getTimestamp();
            }
        });
    }

    /**
     * Uses the vehicle and engine row of CORRECTION_TABLE. Acceleration at or below limits[0], or
     * speed of 10 or less, gives NaN (no mark), and acceleration above limits[3] gives 0. Between
     * those, the mark falls linearly from 3 at limits[0] to 0 at limits[3]. With the row {0.4,
     * 1.0, 2.0, 3.0}, an acceleration of 1.5 falls in band 1 and gives 3 - (1 + 0.5/1.0) = 1.5.
     */
    public float computeAccelerationMark(float acceleration, float speed, String engineTypeStr, String vehicleTypeStr) {
        int vehicleIdx = VehicleTypeIndex.indexOf(vehicleTypeStr);
        int engineIdx = EngineTypeIndex.indexOf(engineTypeStr);
        float[] limits = CORRECTION_TABLE[vehicleIdx][engineIdx];
        LOGGER.finer(String.format(Locale.ROOT, "%.1f", acceleration) + (acceleration < limits[0] ? "" : "+++"));
        if (acceleration > limits[0] && speed > 10.0f) {
            if (acceleration > limits[3]) {
                return 0;
            }
            for (int i = 2; i >= 0; i--) {
                if (acceleration > limits[i]) {
                    return 3.0f - (i + (acceleration - limits[i]) / (limits[i + 1] - limits[i])); //does not exceed 3.
                }
            }
        }
        return Float.NaN;
    }

    /**
     * With no marks the result is 0 rather than a division by zero.
     */
    public final void updateEcoIndex() {
        if (ecoIndexCount != 0) {
            notifyListener(ecoIndexSum / ecoIndexCount);
        } else {
            notifyListener(0.0f);
        }
    }

    /**
     * Scores only when EcoIndexAverager.spread of speedWindow is below 0.1, and otherwise returns
     * NaN. The ECO_INDEX_LIMITS row is piecewise linear, peaking at 3 just above limits[3] and
     * falling through 2 at limits[4] and 1 at limits[5] to 0 at limits[6]. With the row {22.5,
     * ..., 27.5, 35, 60}, a speed of 25 gives 3 - 2.5/5 = 2.5, a speed of 30 gives 2 - 2.5/7.5 ≈
     * 1.67, and 22.5 or less gives NaN.
     */
    public float computeSpeedMark(float speed, String engineTypeStr, String vehicleTypeStr) {
        if (EcoIndexAverager.spread(speedWindow) < 0.1) {
            int vehicleIdx = VehicleTypeIndex.indexOf(vehicleTypeStr);
            int engineIdx = EngineTypeIndex.indexOf(engineTypeStr);
            float[] limits = ECO_INDEX_LIMITS[vehicleIdx][engineIdx];
            if (speed > limits[6]) {
                return 0.0f;
            } else if (speed > limits[5]) {
                return 1.0f - (speed - limits[5]) / (limits[6] - limits[5]);
            } else if (speed > limits[4]) {
                return 2.0f - (speed - limits[4]) / (limits[5] - limits[4]);
            } else if (speed > limits[3]) {
                return 3.0f - (speed - limits[3]) / (limits[4] - limits[3]);
            } else if (speed > limits[2]) {
                return 2.0f + (speed - limits[2]) / (limits[3] - limits[2]);
            } else if (speed > limits[1]) {
                return 1.0f + (speed - limits[1]) / (limits[2] - limits[1]);
            } else if (speed > limits[0]) {
                return 0.0f + (speed - limits[0]) / (limits[1] - limits[0]);
            }
        }
        return Float.NaN;
    }

    /**
     * The mark falls linearly from 3 at 30 s to 0 once the stop exceeds 30 s by the row's minute
     * limit. With a 15-minute limit (900000 ms), a 120000 ms stop gives 3 × (1 - 90000/900000) =
     * 2.7. A 0-minute limit gives 0 above 30 s and NaN at exactly 30 s. A Float.MAX_VALUE limit
     * overflows to infinity, so the mark is always 3.
     */
    public float computeStopMark(long stopDuration, String engineTypeStr, String vehicleTypeStr) {
        if (stopDuration < MIN_TIME_MS) {
            return Float.NaN;
        }
        // Unlike the other two tables, TIME_LIMITS_MINUTES is indexed engine first.
        int engineIdx = EngineTypeIndex.indexOf(engineTypeStr);
        int vehicleIdx = VehicleTypeIndex.indexOf(vehicleTypeStr);
        float maxTime = TIME_LIMITS_MINUTES[engineIdx][vehicleIdx] * 60 * 1000;
        float tMark = ((stopDuration - MIN_TIME_MS) / maxTime);
        tMark = 1.0f - tMark;
        tMark = tMark * 3.0f;
        // The clamp keeps long stops at 0 instead of going negative.
        return Math.max(0.0f, tMark);
    }

    /**
     * Only the sum, count and type names are saved, not stop, filter or window state. For example:
     * ecoIndexSum=12.500000;ecoIndexCount=5;engineType=Gasoline;vehicleType=Compact;
     */
    public String serialize() {
        return String.format(Locale.ROOT, "ecoIndexSum=%f;ecoIndexCount=%d;engineType=%s;vehicleType=%s;", ecoIndexSum, ecoIndexCount, engineType, vehicleType);
    }

    /**
     * Parses the serialize() format on the caller's thread and ignores unknown keys. Null or empty
     * input changes nothing and notifies no one. A pair without '=' throws
     * ArrayIndexOutOfBoundsException, and bad numbers throw NumberFormatException.
     */
    public void deserialize(String input) {
        if (input != null && !input.isEmpty()) {
            String[] pairs = input.split(";");
            for (String pair: pairs) {
                String[] keyValue = pair.split("=");
                String key = keyValue[0];
                String value = keyValue[1];
                if (key.equals("ecoIndexSum")) {
                    ecoIndexSum = Float.parseFloat(value);
                } else if (key.equals("ecoIndexCount")) {
                    ecoIndexCount = Integer.parseInt(value);
                } else if (key.equals("engineType")) {
                    setEngineType(value);
                } else if (key.equals("vehicleType")) {
                    setVehicleType(value);
                }
            }
            // Publishes the restored average right away.
            updateEcoIndex();
        }
    }

    /**
     * Runs on whichever thread calls it: the executor thread for samples and reset, the caller's
     * thread for deserialize.
     */
    public final void notifyListener(float ecoIndex) {
        this.ecoIndex = ecoIndex;
        listener.onEcoIndexChanged(ecoIndex);
    }

    /**
     * Names are looked up again for each mark, so a change applies to samples processed
     * afterwards.
     */
    public void setEngineType(String engineType) {
        this.engineType = engineType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setListener(EcoIndexListener listener) {
        this.listener = listener == null ? EcoIndexListener.NONE : listener;
    }

    public float getEcoIndex() {
        return ecoIndex;
    }

    public String getEngineType() {
        return engineType;
    }

    public String getVehicleType() {
        return vehicleType;
    }
}
