/*
 * Models one car's motion along the road and across lanes: Accelerate turns throttle or brake into
 * a new speed through the gear's top speed and pull, then Move advances the position by that speed
 * and slides it sideways toward the lane centre. Speed, gear and m_nRpm are kept in step, since
 * every change of speed or gear recomputes the revs from the speed over the gear's top speed.
 * Callers call Start before a race, then Accelerate and Move once per step with the same dt.
 */
package dormerix.project_gameplay;

/**
 * One car of the race: distance from the start line (m_fxZ) and side offset (m_fxX) in fixed
 * point metres, speed in fixed point m/s, gear 1..m_nNumGears and the revs that follow the speed.
 * Always on the throttle: the revs climb with the speed within a gear, and at the red line the
 * rev limiter holds the speed until the next gear.
 */
public class CGBolid
{
    public static final int NUM_GEARS = 5;
    public static final int RPM_MAX = 8000;
    /**
     * The engine pulls fully from here to the red line; below it the pull falls off, so an early
     * shift leaves the next gear weak.
     */
    static final int RPM_PEAK = 6500;
    static final int RPM_SHIFT_DOWN = 3000;
    static final int NUM_LANES = 4;
    /**
     * Half of it, 5120, is the distance from the road's centre line to lanes 1 and 2 (see LaneX).
     */
    static final long LANE_WIDTH = 10240;
    static final long LANE_SPEED = 6 * 4096;
    static final long BRAKE = 15 * 4096;
    // speed at the red line (m/s) and the full pull (m/s^2) of each gear
    static final long[] GEAR_TOP_SPEED = {0, 16 * 4096, 27 * 4096, 38 * 4096, 50 * 4096, 62 * 4096, 74 * 4096};
    static final long[] GEAR_ACCEL = {0, 40960, 30720, 22528, 17203, 13107, 11059};
    // the karts the player chooses (CGUserCareer.currentKart): gears, and pull as for m_fxPower
    static final int[] KART_GEARS = {5, 5, 6};
    static final long[] KART_POWER = {4096, 4506, 4916};

    public long m_fxZ;
    public long m_fxX;
    public long m_fxSpeed;
    public int m_nLane;
    public int m_nGear = 1;
    public int m_nRpm;
    /**
     * Race time at the finish line in ms, 0 while not finished.
     */
    public int m_nTotalTime;
    public String m_sNick = "";
    public boolean m_bActive;
    public boolean m_bManualGear;
    /**
     * Share of the full pull (AI skill) and the revs at which automatic gears shift up.
     */
    public long m_fxPower = 4096;
    public int m_nShiftRpm = RPM_MAX;
    public int m_nNumGears = NUM_GEARS;

    public int GetTotalTime()
    {
        return m_nTotalTime;
    }

    public String GetNick()
    {
        return m_sNick;
    }

    public boolean GetManualGear()
    {
        return m_bManualGear;
    }

    /**
     * One gear up; nothing in the top gear.
     */
    public void ChangeGear()
    {
        if (m_nGear < m_nNumGears)
        {
            m_nGear++;
            m_nRpm = Rpm();
        }
    }

    void Start(int lane, long fxZ)
    {
        m_nLane = lane;
        m_fxX = LaneX(lane);
        m_fxZ = fxZ;
        m_fxSpeed = 0;
        m_nGear = 1;
        m_nRpm = 0;
        m_nTotalTime = 0;
    }

    static long LaneX(int lane)
    {
        // Lanes sit symmetric about the centre line: lane 0 gives -3 * 10240 / 2 = -15360, lane 1
        // gives -5120, lane 2 gives 5120 and lane 3 gives 15360.
        return (2 * lane - (NUM_LANES - 1)) * LANE_WIDTH / 2;
    }

    int Rpm()
    {
        // Revs are proportional to speed within the gear: 8 m/s in gear 1 (top 16 m/s) gives 4000,
        // and the gear's top speed gives exactly RPM_MAX.
        return (int)(RPM_MAX * m_fxSpeed / GEAR_TOP_SPEED[m_nGear]);
    }

    int GetSpeedKmh()
    {
        // Fixed point m/s times 3.6: 27 m/s (110592) gives 97 km/h.
        return (int)(m_fxSpeed * 36 / 40960);
    }

    /**
     * Speed lost on the brake or behind a slower bolid: the clutch drops gears while the revs are
     * low.
     */
    void SlowTo(long fxSpeed)
    {
        m_fxSpeed = fxSpeed < 0 ? 0 : fxSpeed;
        // Drops gears until the revs reach RPM_SHIFT_DOWN or gear 1 is reached: 10 m/s in gear 3
        // gives 2105 rpm, in gear 2 gives 2962, so it ends in gear 1 at 5000.
        while (m_nGear > 1 && Rpm() < RPM_SHIFT_DOWN)
            m_nGear--;
        m_nRpm = Rpm();
    }

    /**
     * The speed after dt ms on the throttle, or on the brake.
     */
    void Accelerate(int dt, boolean brake)
    {
        if (brake)
            SlowTo(m_fxSpeed - BRAKE * dt / 1000);
        else
        {
            // Automatic bolids shift on the revs left by the previous step; the manual one waits
            // for ChangeGear and sits on the limiter meanwhile.
            if (!m_bManualGear && m_nRpm >= m_nShiftRpm)
                ChangeGear();
            int rpm = Rpm();
            // Pull is 1229/4096 at zero revs and rises linearly to the full 4096 at RPM_PEAK: 3250
            // rpm gives 1229 + 1433 = 2662.
            long pull = rpm >= RPM_PEAK ? 4096 : 1229 + 2867L * rpm / RPM_PEAK;
            // Divisions are interleaved to keep the product inside a long: gear 1 at 0 rpm, full
            // power and dt 40 gives 40960 * 1229 / 4096 = 12290, then 12290 * 40 / 1000 = 491 per
            // step.
            m_fxSpeed += GEAR_ACCEL[m_nGear] * pull / 4096 * m_fxPower / 4096 * dt / 1000;
            // This cap is the rev limiter: the throttle alone never takes the speed past the
            // gear's red line, so the revs stop at RPM_MAX.
            if (m_fxSpeed > GEAR_TOP_SPEED[m_nGear])
                m_fxSpeed = GEAR_TOP_SPEED[m_nGear];
        }
        m_nRpm = Rpm();
    }

    /**
     * Along the road at the current speed, and sideways toward the lane.
     */
    void Move(int dt)
    {
        m_fxZ += m_fxSpeed * dt / 1000;
        long target = LaneX(m_nLane);
        long step = LANE_SPEED * dt / 1000;
        // Clamped at the target, so the sideways step never overshoots the lane centre; at dt 40
        // the step is 983.
        if (m_fxX < target)
            m_fxX = Math.min(m_fxX + step, target);
        else
            m_fxX = Math.max(m_fxX - step, target);
    }
}
