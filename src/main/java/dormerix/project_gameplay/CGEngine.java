/*
 * Loads a city's road and billboards from the level stream, then runs the race in steps of at most
 * 40 ms. Update slices the frame time, Step advances the start lights, the racing bolids and the
 * player's roll to a stop, and ShowResults opens a result screen or the next hot-seat turn. Load1
 * must come before Load2, because Load2 reads the city count and race length that Load1 stores,
 * and Load2 ends by calling ResetRace. The player's path is sampled every RECORD_TIME ms into
 * m_Record, and the best time attack run of each event stays in the static m_BestRecords to be
 * replayed as the ghost.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.CGDIS;
import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.EditChampionshipsUserName;
import dormerix.project_gui.End14MileScreen;
import dormerix.project_gui.EndCompetitionScreen;
import dormerix.project_gui.EndTimeAttackScreen;
import dormerix.project_gui.SelectTrack;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * The race settings the menus choose, and testApp, the race itself: 8 bolids on a straight road
 * of 4 lanes. The player drives bolid 0 (MyGame shifts its gears), the others that take part are
 * the AI. Game states: 0 start lights, 1 racing, 2 finished.
 */
public class CGEngine
{
    /**
     * Mode 3 is time attack (bolid 0 alone, with the ghost) and mode 4 is hot seat
     * (SelectTrack.numHSplayers humans take turns); race type 1 keeps the player in its lane.
     */
    public static int selectedGameMode = 1;
    public static int selectedTrack = 0;
    public static int selectedRaceType = 0;

    public static final int[] RACE_POINTS_FOR_POS = {10, 8, 6, 5, 4, 3, 2, 1};
    // medal times in ms at track * 3 + race type (800 m, 402 m, 1200 m in every city)
    public static int[] timeAttack_GoldTime = {19000, 12500, 25500, 19000, 12500, 25500, 19000, 12500, 25500};
    public static int[] timeAttack_SilverTime = {20000, 13200, 26500, 20000, 13200, 26500, 20000, 13200, 26500};
    public static int[] timeAttack_BronzeTime = {21500, 14200, 28000, 21500, 14200, 28000, 21500, 14200, 28000};
    public static int[] raceIDtoRaceType = {0, 2, 0, 2, 0, 2, 0, 2, 0};

    public static CGEngine testApp = null;
    public static CGTexture m_TachoMPH_Texture = null;

    static final int NUM_BOLIDS = 8;
    static final int START_LIGHTS_TIME = 3000;
    static final int END_TIME = 1500;
    static final int RECORD_TIME = 200;
    static final long CAMERA_HEIGHT = 5 * 4096;
    static final long CAMERA_BACK = 9 * 4096;
    static final long ROAD_WIDTH = 10 * 4096;
    static final long CAR_LENGTH = 5 * 4096;
    static final long FOLLOW_DISTANCE = 8 * 4096;
    static final long GRID_ROW = 8 * 4096;
    static final long OBJECTS_DISTANCE = 160 * 4096;
    // CGBillboardObject's type tables give sizes in twentieths of a metre
    static final int TABLE_UNITS = 20;

    // the best time attack run of each track and race type, replayed as the ghost
    static CGBolidRecord[] m_BestRecords = new CGBolidRecord[9];

    public RoadRenderer m_RoadRenderer;
    public int roadLineParamsSize;
    public CGCamera m_Camera;
    public int m_nGameState = 0;

    CGBolid[] m_Bolids = new CGBolid[NUM_BOLIDS];
    /**
     * Indices into m_Bolids, filled by Order.
     */
    int[] m_nOrder = new int[NUM_BOLIDS];
    /**
     * Which hot-seat player currently drives bolid 0.
     */
    int m_nHotSeatTurn = 0;
    /**
     * Time spent in the current game state; it is reset on every change of state.
     */
    int m_nStateTime = 0;
    /**
     * Time since the lights went out; finish times and record samples use this clock.
     */
    int m_nRaceTime = 0;
    long m_fxRaceLength;
    int m_nNumCities;
    int m_nHorizonY;
    long[] m_fxRowDistance;
    Vector m_Billboards = new Vector();
    CGBolidRecord m_Record;
    CGBolidRecord m_Ghost;
    /**
     * m_bLeftHeld and m_bRightHeld keep last step's key states, so a held key changes lane only
     * once.
     */
    boolean m_bBrake, m_bLeftHeld, m_bRightHeld;

    CGEngine()
    {
        m_Camera = new CGCamera(ApplicationData.screenWidth);
        // The road fills the bottom 7/11 of the screen, and the horizon is the row just above it:
        // a height of 320 gives 203 rows and horizon 116.
        roadLineParamsSize = ApplicationData.screenHeight * 7 / 11;
        m_nHorizonY = ApplicationData.screenHeight - roadLineParamsSize - 1;
        // road row i is i pixels above the bottom of the screen
        m_fxRowDistance = new long[roadLineParamsSize];
        for (int i = 0; i < roadLineParamsSize; i++)
            m_fxRowDistance[i] = CAMERA_HEIGHT * m_Camera.m_nFocal / (roadLineParamsSize - i);
        for (int i = 0; i < NUM_BOLIDS; i++)
            m_Bolids[i] = new CGBolid();
        m_RoadRenderer = new RoadRenderer();
    }

    public static int Init()
    {
        m_TachoMPH_Texture = TextureManager.AddTexture("/gameplay/tacho.png");
        // more levels keep far billboards near their size
        CGTexture.m_NrOfMipMapsForObjects = 8;
        // Built after the mip count is set; every Load and Update call goes through this instance.
        testApp = new CGEngine();
        return 1;
    }

    /**
     * Ends the race: its billboards and the run being recorded go; the next loading starts anew.
     */
    public static void Destroy()
    {
        testApp.m_Billboards.removeAllElements();
        testApp.m_Record = null;
        testApp.m_nGameState = 0;
    }

    public int GetGameState()
    {
        return m_nGameState;
    }

    public CGBolid GetBolid(int i)
    {
        return m_Bolids[i];
    }

    /**
     * Scale at the farthest distance billboards are drawn, the smallest mip level.
     */
    public long GetMaxObjectsDistanceScale()
    {
        return m_Camera.GetScaleForDistance(OBJECTS_DISTANCE);
    }

    static String ReadString(DataInputStream dis) throws IOException
    {
        // Length-prefixed bytes, the length read through CGDIS like the rest of the stream,
        // decoded with the platform's default charset.
        byte[] b = new byte[CGDIS.readInt(dis)];
        dis.readFully(b);
        return new String(b);
    }

    /**
     * The settings of every city (little-endian); those of selectedTrack set up the road, the race
     * length and the nicks. A new event: all times cleared, hot seat from its first turn.
     */
    public static void Load1(DataInputStream dis) throws IOException
    {
        CGEngine e = testApp;
        e.m_nNumCities = CGDIS.readInt(dis);
        // Every city's record is read in full because the stream is read in sequence; only the
        // selected city's values are used.
        for (int c = 0; c < e.m_nNumCities; c++)
        {
            int type = CGDIS.readInt(dis);
            int color1 = CGDIS.readInt(dis);
            int color2 = CGDIS.readInt(dis);
            int shaftY = CGDIS.readInt(dis);
            int altitude = CGDIS.readInt(dis);
            String texture = ReadString(dis);
            int[] lengths = new int[3];
            for (int i = 0; i < 3; i++)
                lengths[i] = CGDIS.readInt(dis);
            String[] nicks = new String[CGDIS.readInt(dis)];
            for (int i = 0; i < nicks.length; i++)
                nicks[i] = ReadString(dis);
            if (c != selectedTrack)
                continue;

            RoadRenderer rr = new RoadRenderer();
            e.m_RoadRenderer = rr;
            rr.m_nType = type;
            // Colours are packed as 0xRRGGBB; any top byte is dropped.
            rr.m_nColor1_R = (color1 >> 16) & 255;
            rr.m_nColor1_G = (color1 >> 8) & 255;
            rr.m_nColor1_B = color1 & 255;
            rr.m_nColor2_R = (color2 >> 16) & 255;
            rr.m_nColor2_G = (color2 >> 8) & 255;
            rr.m_nColor2_B = color2 & 255;
            rr.m_nLandShaftY = shaftY;
            rr.m_nLandAltitude = altitude;
            rr.SetImage(TextureManager.AddTexture("/" + texture).GetImage());
            // The scale of each road row, from the row distances computed in the constructor.
            long[] scales = new long[e.roadLineParamsSize];
            for (int i = 0; i < scales.length; i++)
                scales[i] = e.m_Camera.GetScaleForDistance(e.m_fxRowDistance[i]);
            // Road width in pixels at REF_DISTANCE, where the scale is 4096.
            rr.Setup(e.m_Camera.Project(ROAD_WIDTH, 4096), scales, e.roadLineParamsSize);
            // The three lengths are whole metres, indexed by race type.
            e.m_fxRaceLength = lengths[selectedRaceType] * 4096L;

            // Hot seat names bolids 0..humans-1 P1..Pn; otherwise bolid 0 takes the player's nick
            // and the rest cycle through the city's nicks, so bolid 4 takes nicks[0] when there
            // are three.
            int humans = selectedGameMode == 4 ? SelectTrack.numHSplayers : 1;
            for (int i = 0; i < NUM_BOLIDS; i++)
            {
                CGBolid b = e.m_Bolids[i];
                if (selectedGameMode == 4 && i < humans)
                    b.m_sNick = ApplicationData.defaultFont.encodeDynamicString("P" + (i + 1));
                else
                    b.m_sNick = i == 0 ? EditChampionshipsUserName.playerNick : ApplicationData.defaultFont.encodeDynamicString(nicks[(i - 1) % nicks.length]);
                b.m_nTotalTime = 0;
            }
        }
        // Set after the loop, so a new event always starts at the first hot-seat turn.
        e.m_nHotSeatTurn = 0;
    }

    /**
     * The billboards of selectedTrack (the other cities' records are skipped), then the start,
     * finish and start lights; the race then waits at its start lights.
     */
    public static void Load2(DataInputStream dis) throws IOException
    {
        CGEngine e = testApp;
        e.m_Billboards.removeAllElements();
        // The objects' mip count is set before any billboard is deserialized.
        CGTexture.m_nNrOfMipMaps = CGTexture.m_NrOfMipMapsForObjects;
        for (int c = 0; c < e.m_nNumCities; c++)
        {
            int n = CGDIS.readInt(dis);
            for (int i = 0; i < n; i++)
            {
                if (c != selectedTrack)
                {
                    // name length and name, then X, Z, W, H, Y, scale and mirror flag
                    dis.skipBytes(dis.readInt() + 28);
                    continue;
                }
                CGBillboardObject o = new CGBillboardObject();
                o.deSerialize(dis);
                e.AddBillboard(o);
            }
        }
        long scale = e.m_Camera.m_fxCameraScale;
        // Divided by TABLE_UNITS only while the table billboards are created, and restored right
        // after, before ResetRace updates the camera.
        e.m_Camera.m_fxCameraScale = scale / TABLE_UNITS;
        // the start boards stand beside the road, the lights and finish posts at its edges
        long side = ROAD_WIDTH / 2 + ((long)CGBillboardObject.bilboardsWidths[0] << 12) / TABLE_UNITS / 2;
        // For a board 40 units wide (2 m), side is 5 + 1 = 6 m, so the board's inner edge touches
        // the road edge.
        e.AddTableBillboard(CGBillboardObject.__OBJECT_START_LEFT__, -side, 0, 0);
        e.AddTableBillboard(CGBillboardObject.__OBJECT_START_RIGHT__, side, 0, 0);
        // Lights and finish posts stand 1 m outside the road edge; the lights are 3 m up at the
        // start line, and the posts stand at the race length.
        side = ROAD_WIDTH / 2 + 4096;
        e.AddTableBillboard(CGBillboardObject.__OBJECT_LIGHTS_LEFT__, -side, 3 * 4096, 0);
        e.AddTableBillboard(CGBillboardObject.__OBJECT_LIGHTS_RIGHT__, side, 3 * 4096, 0);
        e.AddTableBillboard(CGBillboardObject.__OBJECT_FINISH_LEFT__, -side, 0, e.m_fxRaceLength);
        e.AddTableBillboard(CGBillboardObject.__OBJECT_FINISH_RIGHT__, side, 0, e.m_fxRaceLength);
        e.m_Camera.m_fxCameraScale = scale;
        e.ResetRace();
    }

    void AddTableBillboard(int type, long fxX, long fxY, long fxZ)
    {
        CGBillboardObject o = CGBillboardObject.CreateBillboardObject(type, fxX, fxY, fxZ);
        // Only the size is converted; X, Y and Z are passed in fixed point metres already.
        o.m_fxW /= TABLE_UNITS;
        o.m_fxH /= TABLE_UNITS;
        AddBillboard(o);
    }

    /**
     * Kept in order of distance from the start, for drawing far to near.
     */
    void AddBillboard(CGBillboardObject o)
    {
        int i = m_Billboards.size();
        // Walks back from the end past farther billboards only, so an equal z goes after the
        // existing ones and the vector stays ascending in z.
        while (i > 0 && ((CGBillboardObject)m_Billboards.elementAt(i - 1)).m_fxZ > o.m_fxZ)
            i--;
        m_Billboards.insertElementAt(o, i);
    }

    /**
     * Puts the bolids that take part on the grid and starts the lights; bolid 0 drives the kart
     * chosen (CGUserCareer.currentKart). Bolids left out keep their time: 0, or a hot-seat
     * player's own turn.
     */
    void ResetRace()
    {
        int humans = selectedGameMode == 4 ? SelectTrack.numHSplayers : 1;
        int slot = 0;
        for (int i = 0; i < NUM_BOLIDS; i++)
        {
            CGBolid b = m_Bolids[i];
            b.m_bManualGear = i == 0;
            // Bolid 0 always races; in time attack it races alone; in hot seat the bolids of the
            // other humans (1..humans-1) sit out; race type 1 outside hot seat adds only bolid 1.
            b.m_bActive = i == 0 || (selectedGameMode != 3 && i >= humans
                    && (selectedRaceType != 1 || selectedGameMode == 4 || i == 1));
            if (!b.m_bActive)
                continue;
            // Every bolid starts with the chosen kart's power, and the AI's is replaced below; the
            // AI always has NUM_GEARS.
            b.m_fxPower = CGBolid.KART_POWER[CGUserCareer.currentKart];
            b.m_nNumGears = b.m_bManualGear ? CGBolid.KART_GEARS[CGUserCareer.currentKart] : CGBolid.NUM_GEARS;
            b.m_nShiftRpm = CGBolid.RPM_MAX;
            if (!b.m_bManualGear)
            {
                // Skill 50 gives power 3682 (about 90% of the full pull) and shifts at 7400 rpm.
                int skill = RandSync.Rand(100);
                b.m_fxPower = 3482 + 4 * skill;
                b.m_nShiftRpm = 7000 + 8 * skill;
            }
            // Slots fill rows of four from lane 1: slots 0..3 take lanes 1, 2, 3 and 0 at z 0, and
            // slot 4 takes lane 1 at -8 m; bolid 0 is always slot 0.
            b.Start((slot + 1) % CGBolid.NUM_LANES, -(slot / CGBolid.NUM_LANES) * GRID_ROW);
            slot++;
        }
        m_nGameState = 0;
        m_nStateTime = 0;
        m_nRaceTime = 0;
        // Counted as held, so a key still down from the menus changes no lane until it is
        // released.
        m_bLeftHeld = m_bRightHeld = true;
        m_Record = new CGBolidRecord();
        // Sample 0 is at race time 0; Step adds one every RECORD_TIME ms after it.
        m_Record.Add(m_Bolids[0].m_fxX, m_Bolids[0].m_fxZ);
        // Null while there is no best run yet, and outside time attack; then no ghost is drawn.
        m_Ghost = selectedGameMode == 3 ? m_BestRecords[selectedTrack * 3 + selectedRaceType] : null;
        UpdateCamera();
    }

    void UpdateCamera()
    {
        // The camera sits 9 m behind the player and follows only half of its sideways offset.
        m_Camera.m_fxZ = m_Bolids[0].m_fxZ - CAMERA_BACK;
        m_Camera.m_fxX = m_Bolids[0].m_fxX / 2;
    }

    public static void Update(int dtMs)
    {
        // a result screen shown in a step stops the race at once
        while (dtMs > 0 && UIScreen.GetCurrentScreen() == null)
        {
            // Caps each step at 40 ms, the same step FinishRace uses: 100 ms runs steps of 40, 40
            // and 20.
            int dt = dtMs > 40 ? 40 : dtMs;
            testApp.Step(dt);
            dtMs -= dt;
        }
    }

    void Step(int dt)
    {
        m_nStateTime += dt;
        CGBolid p = m_Bolids[0];
        if (m_nGameState == 0)
        {
            // State time restarts on each change of state, so it times the current state only.
            if (m_nStateTime >= START_LIGHTS_TIME)
            {
                m_nGameState = 1;
                m_nStateTime = 0;
            }
        }
        else if (m_nGameState == 1)
        {
            m_nRaceTime += dt;
            PlayerInput(p);
            MoveBolids(dt, m_nRaceTime);
            // A loop rather than a single add, so a long step still leaves one sample per
            // RECORD_TIME: after a step ending at 400 ms the record holds samples for 0, 200 and
            // 400.
            while (m_Record.GetRecordSize() * RECORD_TIME <= m_nRaceTime)
                m_Record.Add(p.m_fxX, p.m_fxZ);
            // The player's time becomes non-zero only when MoveBolids sees it cross the line.
            if (p.m_nTotalTime > 0)
                FinishRace();
        }
        else
        {
            // past the line the player rolls to a stop
            p.Accelerate(dt, true);
            p.Move(dt);
            if (m_nStateTime >= END_TIME)
                ShowResults();
        }
        UpdateCamera();
    }

    /**
     * Down brakes; left and right move one lane on the press, except in race type 1.
     */
    void PlayerInput(CGBolid p)
    {
        m_bBrake = ApplicationData.canvas.isDownPressed || MyGame.downTouchKeyPressed;
        boolean left = ApplicationData.canvas.isLeftPressed || MyGame.leftTouchKeyPressed;
        boolean right = ApplicationData.canvas.isRightPressed || MyGame.rightTouchKeyPressed;
        // The held flags below are updated in every race type.
        if (selectedRaceType != 1)
        {
            // Only a new press counts, so a key held over many steps moves one lane.
            if (left && !m_bLeftHeld)
                TryLane(p, p.m_nLane - 1);
            if (right && !m_bRightHeld)
                TryLane(p, p.m_nLane + 1);
        }
        m_bLeftHeld = left;
        m_bRightHeld = right;
    }

    /**
     * Fills m_nOrder with the bolids still racing, leaders first; returns how many.
     */
    int Order()
    {
        int n = 0;
        for (int i = 0; i < NUM_BOLIDS; i++)
        {
            CGBolid b = m_Bolids[i];
            if (!b.m_bActive || b.m_nTotalTime > 0)
                continue;
            int k = n++;
            // Insertion sort by z, the bolid farthest along first; ties keep the lower index
            // first.
            while (k > 0 && m_Bolids[m_nOrder[k - 1]].m_fxZ < b.m_fxZ)
            {
                m_nOrder[k] = m_nOrder[k - 1];
                k--;
            }
            m_nOrder[k] = i;
        }
        return n;
    }

    /**
     * The nearest bolid still racing ahead of b in its lane within FOLLOW_DISTANCE, or null.
     */
    CGBolid Leader(CGBolid b, long fxRange)
    {
        CGBolid lead = null;
        for (int i = 0; i < NUM_BOLIDS; i++)
        {
            CGBolid o = m_Bolids[i];
            // With fxRange 0 only bolids level with b or ahead count; TryLane passes CAR_LENGTH so
            // that bolids up to 5 m behind count as well. Finished bolids are ignored here.
            if (o != b && o.m_bActive && o.m_nTotalTime == 0 && o.m_nLane == b.m_nLane
                    && o.m_fxZ >= b.m_fxZ - fxRange && o.m_fxZ - b.m_fxZ < FOLLOW_DISTANCE
                    && (lead == null || o.m_fxZ < lead.m_fxZ))
                lead = o;
        }
        return lead;
    }

    /**
     * Moves b to the lane when it exists and no bolid racing there is alongside.
     */
    boolean TryLane(CGBolid b, int lane)
    {
        if (lane < 0 || lane >= CGBolid.NUM_LANES)
            return false;
        int old = b.m_nLane;
        // The lane is set before the check because Leader searches b's own lane.
        b.m_nLane = lane;
        CGBolid o = Leader(b, CAR_LENGTH);
        // Blocked when the nearest bolid found is within one car length either way: one 4 m behind
        // or 3 m ahead blocks the move, one 6 m ahead does not.
        if (o != null && o.m_fxZ - b.m_fxZ < CAR_LENGTH)
        {
            b.m_nLane = old;
            return false;
        }
        return true;
    }

    /**
     * One step of dt ms for the bolids still racing, leaders first: a bolid close behind another
     * in its lane is held to its speed (the AI then looks for a free lane). A bolid over the line
     * gets the race time at which it crossed it.
     */
    void MoveBolids(int dt, int time)
    {
        // Leaders move first, so a follower is compared with the speed its leader already has
        // after this step.
        int n = Order();
        for (int k = 0; k < n; k++)
        {
            CGBolid b = m_Bolids[m_nOrder[k]];
            // Only the manual bolid, the player's, can brake here; the AI is always on the
            // throttle.
            b.Accelerate(dt, b.m_bManualGear && m_bBrake);
            CGBolid lead = Leader(b, 0);
            // Catching a slower bolid within FOLLOW_DISTANCE pins the speed to that bolid's speed,
            // and SlowTo may then drop gears.
            if (lead != null && b.m_fxSpeed > lead.m_fxSpeed)
            {
                b.SlowTo(lead.m_fxSpeed);
                if (!b.m_bManualGear)
                    TryLane(b, b.m_nLane + 1 - 2 * RandSync.Rand(2));
            }
            b.Move(dt);
            if (b.m_fxZ >= m_fxRaceLength)
                b.m_nTotalTime = time - (int)((b.m_fxZ - m_fxRaceLength) * 1000 / b.m_fxSpeed);
        }
    }

    /**
     * The player is over the line: the bolids still racing are driven on to it, and a time attack
     * run better than the best one of its event becomes the ghost.
     */
    void FinishRace()
    {
        m_nGameState = 2;
        m_nStateTime = 0;
        // Runs the rest of the field without drawing, in 40 ms steps, until all have crossed or
        // 600000 ms have passed; the player has finished and is no longer in Order.
        for (int t = m_nRaceTime; Order() > 0 && t < m_nRaceTime + 600000; )
        {
            t += 40;
            MoveBolids(40, t);
        }
        if (selectedGameMode == 3)
        {
            int idx = selectedTrack * 3 + selectedRaceType;
            int time = m_Bolids[0].m_nTotalTime;
            m_Record.SetTotalTime(time);
            // Only a strictly better time replaces the best run; a tie keeps the earlier one.
            if (m_BestRecords[idx] == null || time < m_BestRecords[idx].GetTotalTime())
                m_BestRecords[idx] = m_Record;
        }
    }

    /**
     * The next hot-seat turn, or the result screen of the race.
     */
    void ShowResults()
    {
        if (selectedGameMode == 4 && m_nHotSeatTurn + 1 < SelectTrack.numHSplayers)
        {
            // the player of turn k ("P" + (k + 1), bolid k at the start) takes the place of bolid
            // 0, the one the keys drive; the players before keep their times in places 1..k
            m_nHotSeatTurn++;
            CGBolid b = m_Bolids[0];
            m_Bolids[0] = m_Bolids[m_nHotSeatTurn];
            m_Bolids[m_nHotSeatTurn] = b;
            ResetRace();
        }
        else if (selectedGameMode == 3)
            new EndTimeAttackScreen();
        else if (selectedGameMode != 2 && selectedGameMode != 4 && selectedRaceType == 1)
            UIScreen.SetCurrentScreen(new End14MileScreen());
        else
            UIScreen.SetCurrentScreen(new EndCompetitionScreen());
    }

    /**
     * 1 for the lead: bolids over the line earlier, or ahead while nobody has finished.
     */
    int GetPlayerPosition()
    {
        CGBolid p = m_Bolids[0];
        int pos = 1;
        for (int i = 0; i < NUM_BOLIDS; i++)
        {
            CGBolid o = m_Bolids[i];
            if (o == p || !o.m_bActive)
                continue;
            // A finished bolid counts when the player has not finished or finished later; one
            // still racing counts only while the player races too and it is farther along. Equal
            // times do not count.
            if (o.m_nTotalTime > 0 ? p.m_nTotalTime == 0 || o.m_nTotalTime < p.m_nTotalTime
                    : p.m_nTotalTime == 0 && o.m_fxZ > p.m_fxZ)
                pos++;
        }
        return pos;
    }

    public static void Render()
    {
        CGEngineRenderer.Render(testApp);
    }
}
