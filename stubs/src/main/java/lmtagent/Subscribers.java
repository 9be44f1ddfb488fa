/*
 * Stand-in for the device-side agent, written from the client's code.
 *
 * The subscriber data the client's subscriber management (SubscriberModule, its object descriptions
 * SComObj0313 and SComObj0318) lists and changes: the BRA media gateways (BRAMGW) and the BRA
 * subscribers on them (BRASUB). A listing is paged the way the client's ObjCreation reads it: LST
 * BRAMGW / LST BRASUB (filtered by the parameters given) keeps the matching records as a query and
 * answers a RECINFO block (query ID, record count); LST QRYREC:QID=q,SIDX=s,EIDX=e gives records s to
 * e of the query, RMV QRYREC:QID=q drops it. DSP BRAMGW / DSP BRASUB (one record, shown when a row is
 * clicked) and ADD/MOD/RMV BRASUB are the agent's plain handling of tables, so a later listing shows
 * a change.
 */
package lmtagent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class Subscribers {
    private final DeviceModel model;
    /** The queries kept for paging, by query ID: a result holding every record found. */
    private final Map<Integer, Mml.Result> queries = new HashMap<>();
    private int lastQuery;

    Subscribers(DeviceModel model, Mml mml) {
        this.model = model;
        DeviceModel.Table mgws = table("BRAMGW", "BRA MGW");
        mgws.add(new DeviceModel.Field("MGW", "MGW ID", "")).numeric = true;
        mgws.add(new DeviceModel.Field("IP", "IP Address", ""));
        mgws.add(new DeviceModel.Field("DESC", "Description", ""));
        mgws.keys.add("MGW");
        mgws.row("MGW", "1", "IP", "127.0.0.11", "DESC", "Access gateway 1");
        mgws.row("MGW", "2", "IP", "127.0.0.12", "DESC", "Access gateway 2");

        DeviceModel.Table subscribers = table("BRASUB", "BRA Subscriber");
        subscribers.add(new DeviceModel.Field("DN", "Subscriber Number", ""));
        subscribers.add(new DeviceModel.Field("MGW", "MGW ID", "")).numeric = true;
        subscribers.add(new DeviceModel.Field("PORT", "Port", "0")).numeric = true;
        subscribers.keys.add("DN");
        subscribers.row("DN", "6540001", "MGW", "1", "PORT", "0");
        subscribers.row("DN", "6540002", "MGW", "1", "PORT", "1");
        subscribers.row("DN", "6540101", "MGW", "2", "PORT", "0");

        mml.extra.put("LST BRAMGW", (c, user) -> query(mgws, c));
        mml.extra.put("LST BRASUB", (c, user) -> query(subscribers, c));
        mml.extra.put("LST QRYREC", (c, user) -> records(c));
        mml.extra.put("RMV QRYREC", (c, user) -> drop(c));
    }

    private DeviceModel.Table table(String code, String title) {
        DeviceModel.Table t = new DeviceModel.Table(code, title, false);
        model.tables.put(code, t);
        return t;
    }

    /** Keeps the records matching the parameters as a new query; answers its ID and size. */
    private Mml.Result query(DeviceModel.Table t, Mml.Command c) {
        Mml.Result found = Mml.ok();
        found.title = t.title;
        for (DeviceModel.Field f : t.fields) {
            found.columns.add(f.title);
        }
        for (Map<String, String> row : t.rows) {
            boolean match = true;
            for (Map.Entry<String, String> p : c.params.entrySet()) {
                if (t.field(p.getKey()) == null) {
                    return Mml.Result.of(Mml.BAD_PARAMETER, "Invalid parameter: " + p.getKey());
                }
                match &= row.get(p.getKey()).equalsIgnoreCase(p.getValue());
            }
            if (match) {
                List<String> cells = new ArrayList<>();
                for (DeviceModel.Field f : t.fields) {
                    cells.add(row.get(f.code));
                }
                found.rows.add(cells);
            }
        }
        queries.put(++lastQuery, found);
        return Mml.single("RECINFO", "Query ID", Integer.toString(lastQuery), "Record Count",
            Integer.toString(found.rows.size()));
    }

    /** Records SIDX to EIDX (counted from 0) of a query. */
    private Mml.Result records(Mml.Command c) {
        Mml.only(c, "QID", "SIDX", "EIDX");
        Mml.Result found = queries.get(number(c, "QID"));
        if (found == null) {
            return Mml.Result.of(Mml.NOT_EXISTS, "The query does not exist");
        }
        int from = number(c, "SIDX");
        int to = Math.min(number(c, "EIDX"), found.rows.size() - 1);
        Mml.Result r = Mml.ok();
        r.title = found.title;
        r.columns.addAll(found.columns);
        for (int i = Math.max(0, from); i <= to; i++) {
            r.rows.add(found.rows.get(i));
        }
        return r;
    }

    private Mml.Result drop(Mml.Command c) {
        Mml.only(c, "QID");
        return queries.remove(number(c, "QID")) == null ? Mml.Result.of(Mml.NOT_EXISTS, "The query does not exist")
            : Mml.ok();
    }

    private static int number(Mml.Command c, String name) {
        try {
            return Integer.parseInt(c.params.getOrDefault(name, ""));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid value of " + name + ": " + c.params.get(name));
        }
    }
}
