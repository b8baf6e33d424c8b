/*
 * Turns a JSON string into an AttestationResult that holds a basicIntegrity flag and an advice
 * text. It returns null for an empty input or when either field has the wrong type.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Map;

public final class AttestationResult {
    public boolean basicIntegrity;
    @Nullable
    public String advice;

    public final boolean isBasicIntegrity(){
        return basicIntegrity;
    }
    @Nullable
    public final String getAdvice(){
        return advice;
    }
    @Nullable
    public static AttestationResult parse(@Nullable String jwsStr){
        if(TextUtils.isEmpty(jwsStr)){
            return null;
        }
        Map<String, Object> maps=JsonParser.parseToMap(jwsStr);
        try{
            AttestationResult result=new AttestationResult();
            Object obj=maps.get("basicIntegrity");
            // A missing key counts as false. A value that is not a Boolean throws
            // ClassCastException, which is caught below and yields null.
            result.basicIntegrity=(obj!=null&&((Boolean)obj));
            String advice=(String)maps.get("advice");
            if(advice==null){
                advice="";
            }
            result.advice=advice;
            return result;
        }catch (ClassCastException e){
            return null;
        }
    }
}
