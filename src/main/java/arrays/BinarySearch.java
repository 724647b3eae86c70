/*
 * Binary search over the first size elements of an ascending int or long array, returning the
 * index of a match or, when absent, the bitwise complement of the insertion point, so a negative
 * result still tells where value belongs.
 */
package arrays;

import kotlin.jvm.internal.Intrinsics;

public abstract class BinarySearch {
   public static final Object[] EMPTY_OBJECTS = new Object[0];
   public static final int[] EMPTY_INTS = new int[0];

   public static final int binarySearchInts(int size, int value, int[] array) {
      Intrinsics.checkNotNullParameter(array, "array");
      // size must not exceed the array length; size 0 skips the loop and returns ~0 = -1. With
      // duplicates, any matching index may be returned.
      int high = size - 1;
      int low = 0;

      while(low <= high) {
         // This parses as (low + high) >>> 1; the unsigned shift keeps the midpoint right even if
         // the sum overflows int.
         int mid = low + high >>> 1;
         int midValue = array[mid];
         if(midValue < value) {
            low = mid + 1;
         } else {
            if(midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      // e.g. searching 5 in [1, 3, 7] ends with low 2 and returns ~2 = -3; a caller gets the slot
      // back as ~result.
      return ~low;
   }

   public static final int binarySearchLongs(long[] array, int size, long value) {
      Intrinsics.checkNotNullParameter(array, "array");
      int high = size - 1;
      int low = 0;

      while(low <= high) {
         int mid = low + high >>> 1;
         long midValue = array[mid];
         if(midValue < value) {
            low = mid + 1;
         } else {
            if(midValue <= value) {
               return mid;
            }

            high = mid - 1;
         }
      }

      return ~low;
   }
}
