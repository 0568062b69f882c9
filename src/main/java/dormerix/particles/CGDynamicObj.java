/*
 * Declares a particle object that holds a list of emitters, with playback control (start, step,
 * pause, stop), per-frame update and render, and static tables of named templates and of the
 * objects currently running. Every method here returns at once: state queries give false or 0,
 * emitter moves give -1, and each static factory or lookup gives null. Callers of
 * CreateDynamicObject, FindInTemplates, NewDynamicObject or AddToCurrentDynamics must therefore
 * handle a null result.
 */
package dormerix.particles;

public class CGDynamicObj 
{
    public int Load(String L_name) {return 0;}
    public void Start() {return;}
    public void Step() {return;}
    public void Stop() {return;}
    public void StopWait() {return;}
    public void Pause() {return;}
    
    public boolean IsStarted() {return false;}
    public boolean IsPaused() {return false;} 
    public boolean IsStoped() {return false;}
    /**
     * Unlike the three boolean state queries above it, IsLooped reports an int; the body always
     * returns 0.
     */
    public int IsLooped() {return 0;}      
    
    public void SetDisplayEmiters(byte mode) {return;}
    public byte GetDisplayEmiters() {return 0;}
    
    public void AddEmiter() {return;}
    
    public void AddEmiterCopyFrom(int index) {return;}
    
    public void RemoveEmiter(int GM_index) {return;}
    
    public int GetEmitersSize() {return 0;}
    
    void SelectEmiter(int index) {return;}
    
    /**
     * Both moves return -1, which is not a valid emitter index, whatever index is passed.
     */
    public int EmiterUp(int index) {return -1;}
    public int EmiterDown(int index) {return -1;}
    
    public void Update(int deltaMS) {return;}
    public void Render(int viewX) {return;}
    
    public void Destroy() {return;}

    public int GetEmiterParamsSize() {return 0;}
    
    int GetParticleParamsSize() {return 0;}
    
    public void Clone(CGDynamicObj gmdObj) {return;}
    
    public void  SetTemplateName(String L_name) {return;}
    public void  SetTemplateFlag(char L_flag) {return;}
    public void  SetVisible(char L_flag) {return;}
    public char  GetVisible() {return 0;}
    public void SetInitMatrix() {return;}
    public void SetPosition(long x, long y, long vx) {return;}
    
    public static void Initialize() {return;}
    public static void Uninitialize() {return;}
    /**
     * Returns null, so nothing is registered under L_templateName and a later FindInTemplates with
     * that name also gives null.
     */
    public static CGDynamicObj CreateDynamicObjectTemplate(String L_templateName, String L_templateFileName) {return null;}
    
    public static void PrepareTemplates() {return;}
    public static void ClearTemplatesMap() {return;}
    public static CGDynamicObj CreateDynamicObject(String L_templateName) {return null;}
    public static CGDynamicObj FindInTemplates(String L_templateName) {return null;}
    public static CGDynamicObj NewDynamicObject() {return null;}
    public static void DeleteDynamicObject(CGDynamicObj L_dynamicObject) {return;}
    
    /**
     * The overload that takes a template name and a position returns null; the overload that takes
     * an object returns nothing.
     */
    public static CGDynamicObj AddToCurrentDynamics(String L_templateName, long x, long y, long vx) {return null;}
    public static void AddToCurrentDynamics(CGDynamicObj L_dynamicObject) {return;}
    public static void StopCurrentDynamics() {return;}
    public static void ClearCurrentDynamics() {return;}
    public static void StepCurrentDynamics(int L_deltaMS) {return;}
    public static void RemoveFromCurrentDynamics(CGDynamicObj L_dynamicObject, char L_destroyOnlyTemplate) {return;}
    
    static void InitFromFolder() {return;}
    static int GetTemplatesSize() {return 0;}
    static CGDynamicObj GetTemplate(int L_index) {return null;}
     
    public static void SetGlobalScale(long L_GlobalScale) {return;}
    public static long GetGlobalScale(){return 0;}

    /**
     * Cache size constant, 64.
     */
    public static final int __CACHE_SIZE__ =    64;
    /**
     * Playback state codes 0 to 3, one for each of the Stop, Start, Pause and Step controls.
     */
    public static final int eStop             = 0;
    public static final int eStart            = 1;
    public static final int ePause            = 2;
    public static final int eStep             = 3;
    
}
