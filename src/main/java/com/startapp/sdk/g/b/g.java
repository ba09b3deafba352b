/*
 * Turns a loosely typed rule definition, a Map with a numeric "type" and a "params" value, into an
 * f. Type 1 builds a bitmask matcher, 2 a category-list matcher, 3 a broadcast-action source and 4
 * a single-category matcher with an optional key. Any other shape falls back to a plain f.
 */
package com.startapp.sdk.g.b;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class g {

    @AnyThread
    public static @NonNull
    f a(@Nullable Object rules) {
        if (rules instanceof Map) {
            Map<?, ?> definition = (Map<?, ?>) rules;
            Object typeObj = definition.get("type");
            Object paramsObj = definition.get("params");

            if (typeObj instanceof Number) {
                // intValue accepts any Number, so a parsed 1.0 selects case 1 just as 1 does.
                int type = ((Number) typeObj).intValue();
                switch (type) {
                    case 1:
                        if (paramsObj instanceof Number) {
                            // For example {"type": 1, "params": 6} yields a_2(6), which accepts
                            // events whose a() bits all lie within 6.
                            return new a_2(((Number) paramsObj).intValue());
                        }
                        break;
                    case 3:
                        if (paramsObj instanceof Map<?, ?>) {
                            Map<?, ?> params = (Map<?, ?>) paramsObj;

                            Object actionObj = params.get("action");
                            if (actionObj instanceof String) {

                                Object extrasObj = params.get("extras");
                                Map<String, String> extras = new HashMap<String, String>();
                                if (extrasObj instanceof Map<?, ?>) {
                                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) extrasObj).entrySet()) {
                                        Object key = entry.getKey();
                                        if (key instanceof String) {
                                            // Values are stringified and entries with non-String
                                            // keys are dropped, so {"k": 5} becomes {"k": "5"}.
                                            extras.put((String) key, String.valueOf(entry.getValue()));
                                        }
                                    }
                                }

                                return new b((String) actionObj, extras);
                            }
                        }
                        break;
                    case 2:
                        if (paramsObj instanceof List<?>) {
                            List<InfoEventCategory> categories = new LinkedList<InfoEventCategory>();
                            for (Object category : (List<?>) paramsObj) {
                                if (category instanceof String) {
                                    // Names that InfoEventCategory.a does not recognise come back
                                    // null and are skipped rather than failing the rule.
                                    InfoEventCategory cat = InfoEventCategory.a((String) category);
                                    if (cat != null) {
                                        categories.add(cat);
                                    }
                                }
                            }
                            // If no name resolved, no d is built and control falls through to the
                            // plain f.
                            if (categories.size() > 0) {
                                return new d(categories);
                            }
                        }
                        break;

                    case 4:
                        if (paramsObj instanceof List<?>) {
                            List<?> params = (List<?>) paramsObj;
                            if (params.size() > 0) {

                                // The first element is stringified, so a null entry becomes the
                                // text null and must resolve like any other name.
                                InfoEventCategory category = InfoEventCategory.a(String.valueOf(params.get(0)));
                                if (category != null) {
                                    // A second element, when present, is also stringified;
                                    // otherwise c gets a null key.
                                    String key = (params.size() > 1 ? String.valueOf(params.get(1)) : null);
                                    return new c(category, key);
                                }
                            }
                        }
                        break;
                }
            }
        }
        // Reached for non-Map input, a missing or non-numeric type, an unknown type, or params of
        // the wrong shape.
        return new f();
    }

    public String b;
    public int    a;
}
