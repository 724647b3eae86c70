/*
 * Builds at class load a map from twelve DomErrorCode constants to LegacyErrorCode values made
 * from fixed numbers; LinkedHashMap keeps the pairs in the order listed.
 */
package errorcodes;

import errors.DomErrorCode;

import legacy.LegacyErrorCode;

import java.util.LinkedHashMap;

import result.Pair;

import kotlin.collections.MapsKt;

public abstract class DomErrorCodes {
   public static final LinkedHashMap LEGACY_CODES;

   static {
      Pair[] pairs = new Pair[]{new Pair(DomErrorCode.UNKNOWN_ERR, new LegacyErrorCode(26)), new Pair(DomErrorCode.ABORT_ERR, new LegacyErrorCode(0)), new Pair(DomErrorCode.ATTESTATION_NOT_PRIVATE_ERR, new LegacyErrorCode(16)), new Pair(DomErrorCode.CONSTRAINT_ERR, new LegacyErrorCode(1)), new Pair(DomErrorCode.DATA_ERR, new LegacyErrorCode(3)), new Pair(DomErrorCode.INVALID_STATE_ERR, new LegacyErrorCode(10)), new Pair(DomErrorCode.ENCODING_ERR, new LegacyErrorCode(4)), new Pair(DomErrorCode.NETWORK_ERR, new LegacyErrorCode(12)), new Pair(DomErrorCode.NOT_ALLOWED_ERR, new LegacyErrorCode(14)), new Pair(DomErrorCode.NOT_SUPPORTED_ERR, new LegacyErrorCode(17)), new Pair(DomErrorCode.SECURITY_ERR, new LegacyErrorCode(22)), new Pair(DomErrorCode.TIMEOUT_ERR, new LegacyErrorCode(24))};
      // mapCapacity(12) gives 16, and 16 * 0.75 = 12, so all twelve entries fit without a resize.
      LinkedHashMap map = new LinkedHashMap(MapsKt.mapCapacity(12));

      // The bound 12 must equal the array length; a repeated key would overwrite its earlier
      // value.
      for(int index = 0; index < 12; ++index) {
         Pair pair = pairs[index];
         map.put(pair.first, pair.second);
      }

      LEGACY_CODES = map;
   }
}
