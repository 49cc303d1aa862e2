/*
 * Holds one promo code: its number, the money it pays and the UUID strings of players who have
 * already redeemed it. It also converts itself to and from a Bukkit configuration map, and the
 * commands create, read and update these objects through its getters and setters.
 */
package com.gmail.meyerzinn.promoteer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.serialization.ConfigurationSerializable;

public class PromoCodeObject implements ConfigurationSerializable {

    private Integer code;
    private Integer money;
    private List<String> redeemed;

    /**
     * The three keys written here are the same ones deserialize reads back, so renaming one means
     * changing both methods.
     */
    public HashMap<String, Object> serialize() {
        HashMap<String, Object> m = new HashMap<String, Object>();
        m.put("code", code);
        m.put("redeemed", redeemed);
        m.put("money", money);
        return m;
    }

    public PromoCodeObject deserialize(Map<String, Object> m) {
        setCode((Integer) m.get("code"));
        setRedeemed((List<String>) m.get("redeemed"));
        setMoney((Integer) m.get("money"));
        return this;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<String> getRedeemed() {
        return redeemed;
    }

    public void setRedeemed(List<String> redeemed) {
        this.redeemed = redeemed;
    }

    public Integer getMoney() {
        return money;
    }

    public void setMoney(Integer money) {
        this.money = money;
    }
}
