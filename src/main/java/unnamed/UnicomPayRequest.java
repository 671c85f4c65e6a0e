package unnamed;

/**
 * Payment action whose fields are label indexes into level data, plus flags passed on to the
 * backend.
 */
public class UnicomPayRequest extends Action {

    public byte mode;
    public short nameIndex;
    public short codeIndex;
    public short priceIndex;
    public short descIndex;
    public short imageIndex;
    public short urlIndex;
    public short count;
    public boolean autoPay;
    public boolean isSms;
    public boolean flag;
    public boolean flagL;
    public boolean flagM;
    public boolean flagN;
    public boolean flagO;

    public UnicomPayRequest() {
        this.mode = 0;
        this.autoPay = true;
        this.isSms = true;
        this.flag = true;
        this.flagL = true;
        this.flagM = true;
        this.flagN = true;
        this.flagO = true;
    }

    @Override
    public void execute(LevelData level, ActorDef target, ScriptContext callback) {
        String name = level.getLabel(this.nameIndex);
        String paycode = level.getLabel(this.codeIndex);
        String cost = level.getLabel(this.priceIndex);
        String detail = level.getLabel(this.descIndex);
        String result = level.getLabel(this.imageIndex);
        String url = level.getLabel(this.urlIndex);
        System.out.println("YDUnicomDianxin:" + name + " " + this.autoPay + " " + this.isSms + " " + paycode + " " + cost + " " + detail + " " + result + " " + url + " " + (int) this.count + " " + this.flagL + " " + this.flagN + " " + this.flagO);
        // The activity's pay: MM pay code, name, props id, price, result slot, flags, Unicom pay point, Telecom alias.
        RenderBackend.getInstance().showPurchase(paycode, name, detail, cost, this.count, this.autoPay, this.isSms, this.flagL, result, url, this.flagN, this.flagO);
        // The callback finishes right after the request is handed off, without waiting for any
        // payment result.
        callback.advance();
    }

    /**
     * Field order must match the stored stream exactly. Booleans and shorts are interleaved, so
     * reordering shifts every later field. flag and flagM are read but not passed to showPurchase.
     */
    @Override
    public void read(DataReader dr) {
        this.mode = dr.readNextByte();
        this.nameIndex = dr.readShort();
        this.autoPay = dr.readBoolean();
        this.isSms = dr.readBoolean();
        this.codeIndex = dr.readShort();
        this.priceIndex = dr.readShort();
        this.descIndex = dr.readShort();
        this.flag = dr.readBoolean();
        this.imageIndex = dr.readShort();
        this.urlIndex = dr.readShort();
        this.flagL = dr.readBoolean();
        this.flagM = dr.readBoolean();
        this.flagN = dr.readBoolean();
        this.flagO = dr.readBoolean();
        this.count = dr.readShort();
    }
}
