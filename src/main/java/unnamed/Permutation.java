/*
 * Ordering of the values 0..size-1 that can be walked with first, last, next and previous, and
 * edited with without and insert. Both implementations here return new permutations from those
 * edits rather than changing themselves. Navigation takes and returns values, not positions, and
 * -1 marks the end in either direction or an empty permutation. IdentityPermutation walks the
 * values in ascending order and tracks only the size. ShuffledPermutation stores a random order
 * plus its inverse, so each step is one lookup, and each derived shuffled permutation gets a
 * Random seeded from this one's stream, so a seeded start makes a chain of edits reproducible.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public interface Permutation {
    Permutation empty();
    int size();

    int first();
    int last();
    int previous(int previous);
    int next(int next);

    Permutation without(int next);
    Permutation insert(int before, int count);

    final class IdentityPermutation implements Permutation {
        public final int size;

        public IdentityPermutation(int size) {
            this.size = size;
        }

        @Override
        public int first() {
            return size > 0 ? 0 : -1;
        }

        @Override
        public int last() {
            return size > 0 ? size - 1 : -1;
        }

        @Override
        public int size() {
            return size;
        }

        @Override
        public Permutation without(int i) {
            // The removed value is ignored, since removing any value from 0..size-1 and
            // renumbering leaves an identity of size-1.
            return new IdentityPermutation(this.size - 1);
        }

        @Override
        public int previous(int previous) {
            int index = previous - 1;
            return index >= 0 ? index : -1;
        }

        @Override
        public int next(int next) {
            // With size 3, next(1) gives 2 and next(2) gives -1.
            int index = next + 1;
            return index >= this.size ? -1 : index;
        }

        @Override
        public Permutation insert(int before, int count) {
            return new IdentityPermutation(this.size + count);
        }

        @Override
        public Permutation empty() {
            return new IdentityPermutation(0);
        }
    }

    class ShuffledPermutation implements Permutation {
        public final Random random;
        /**
         * order[position] holds a value and inverseOrder[value] holds its position, so each array
         * undoes the other.
         */
        public final int[] order;
        public final int[] inverseOrder;

        // Builds a random ordering of 0..size-1 by inserting each value at a random slot.
        public static int[] shuffle(int size, Random random) {
            int[] order = new int[size];

            for (int i = 0; i < size; i ++) {
                // Example with size 3 and draws j = 0, 0, 1: the order goes [0], then [1,0], then
                // [1,2,0].
                int j = random.nextInt(i + 1);
                order[i] = order[j];
                order[j] = i;
            }
            return order;
        }

        public ShuffledPermutation(int size) {
            this(size, new Random());
        }

        public ShuffledPermutation(int size, long seed) {
            this(size, new Random(seed));
        }

        public ShuffledPermutation(int size, Random random) {
            this(shuffle(size, random), random);
        }

        /**
         * order must hold each of 0..length-1 exactly once. An out-of-range value throws, and a
         * repeated value leaves an inverse entry stale. For example, [1,2,0] gives inverseOrder
         * [2,0,1].
         */
        public ShuffledPermutation(int[] order, Random random) {
            this.order = order;
            this.random = random;
            inverseOrder = new int[order.length];

            for (int i = 0; i < order.length; i++) {
                inverseOrder[order[i]] = i;
            }
        }

        @Override
        public int size() {
            return order.length;
        }

        @Override
        public Permutation empty() {
            return new ShuffledPermutation(0, new Random(random.nextLong()));
        }

        @Override
        public int first() {
            return order.length > 0 ? order[0] : -1;
        }

        @Override
        public int last() {
            return order.length > 0 ? order[order.length - 1] : -1;
        }

        @Override
        public int previous(int previous) {
            // Looks up the value's position, steps by one and returns the value there: with order
            // [1,2,0], previous(2) is 1 and previous(1) is -1.
            int index = inverseOrder[previous] - 1;
            return index >= 0 ? order[index] : -1;
        }

        @Override
        public int next(int next) {
            int index = inverseOrder[next] + 1;
            return index < order.length ? order[index] : -1;
        }

        @Override
        public Permutation without(int i) {
            // i must occur in order; if it does not, the last copy lands past the shorter array
            // and throws. An empty order fails at once on the negative array size. For example,
            // [1,2,0] without 1 gives [1,0].
            int[] newOrder = new int[order.length - 1];

            // Set once i is seen, so each later entry moves one slot left, and values above i drop
            // by one.
            int duplicate = 0;

            for (int index = 0; index < order.length; index++) {
                if (order[index] == i) {
                    duplicate = 1;
                } else {
                    newOrder[duplicate != 0 ? index - 1 : index] = order[index] > i ? order[index] - 1 : order[index];
                }
            }
            return new ShuffledPermutation(newOrder, new Random(random.nextLong()));
        }

        @Override
        public Permutation insert(int before, int count) {
            int i;
            // The new values before..before+count-1 are shuffled the same way as in shuffle. Each
            // gets an insertion point in 0..length, drawn independently and then sorted, so
            // several may share a point.
            int[] insertOrder = new int[count];
            int[] insertPos = new int[count];
            for (i = 0; i < count; i++) {
                insertPos[i] = random.nextInt(order.length + 1);
                int j = random.nextInt(i + 1);
                insertOrder[i] = insertOrder[j];
                insertOrder[j] = i + before;
            }
            Arrays.sort(insertPos);
            int[] newOrder = new int[count + order.length];
            int start = 0;
            i = 0;
            int insertIndex = 0;
            // Merge the old order with the new values at the sorted insertion positions.
            while (start < order.length + count) {
                // Point p places a new value before the p-th old element, and equal points put new
                // values in a row. Old values at or above before move up by count. For example,
                // [1,0] with before 1, count 1 and point 1 gives [2,1,0].
                if (insertIndex < count && i == insertPos[insertIndex]) {
                    newOrder[start] = insertOrder[insertIndex];
                    insertIndex++;
                } else {
                    newOrder[start] = order[i];
                    if (newOrder[start] >= before) {
                        newOrder[start] += count;
                    }
                    i++;
                }
                start++;
            }
            return new ShuffledPermutation(newOrder, new Random(random.nextLong()));
        }
    }
}
