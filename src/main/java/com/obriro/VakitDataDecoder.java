/*
 * Turns an encoded text into a string of 4-digit numbers in two stages. decodeStep1 expands every
 * character found in REVERSE_PATTERNS into a run of the letters E to I. decodeStep2 reads that run
 * as a first block of seven literal 4-digit values. Each later block is either seven difference
 * letters added to the previous block or seven more literal values. vakit_data_decoder chains the
 * two steps. The two static maps, filled once in the static initializer, are the only shared state
 * and are only read afterwards.
 */
package com.obriro;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, and each call works only on its own locals and the two read-only maps.
 */
public class VakitDataDecoder {

    // Karakter -> açılacak desen dizisi
    private static final Map<Character, String> REVERSE_PATTERNS = new HashMap<>();

    // Fark kodu harfi -> önceki değere eklenecek fark
    private static final Map<Character, Integer> REVERSE_CODES = new HashMap<>();

    static {
        // Every expansion uses only the letters E, F, G, H and I, and none of them is itself a
        // key. An expanded run is therefore never expanded again, and the HashMap's iteration
        // order cannot change the result.
        REVERSE_PATTERNS.put('N', "GG");
        REVERSE_PATTERNS.put('O', "HH");
        REVERSE_PATTERNS.put('P', "GH");
        REVERSE_PATTERNS.put('Q', "GGG");
        REVERSE_PATTERNS.put('R', "HG");
        REVERSE_PATTERNS.put('S', "FF");
        REVERSE_PATTERNS.put('T', "GF");
        REVERSE_PATTERNS.put('U', "FG");
        REVERSE_PATTERNS.put('V', "GGGG");
        REVERSE_PATTERNS.put('W', "GHH");
        REVERSE_PATTERNS.put('X', "HHG");
        REVERSE_PATTERNS.put('Y', "GGH");
        REVERSE_PATTERNS.put('Z', "HGG");
        REVERSE_PATTERNS.put('a', "HHH");
        REVERSE_PATTERNS.put('b', "EE");
        REVERSE_PATTERNS.put('c', "FE");
        REVERSE_PATTERNS.put('d', "HI");
        REVERSE_PATTERNS.put('e', "GGGGG");
        REVERSE_PATTERNS.put('f', "GHG");
        REVERSE_PATTERNS.put('g', "IH");
        REVERSE_PATTERNS.put('h', "EF");
        REVERSE_PATTERNS.put('i', "HGF");
        REVERSE_PATTERNS.put('j', "GGGH");
        REVERSE_PATTERNS.put('k', "GGHH");
        REVERSE_PATTERNS.put('l', "GFF");
        REVERSE_PATTERNS.put('m', "HGGG");
        REVERSE_PATTERNS.put('n', "FFG");
        REVERSE_PATTERNS.put('o', "FGG");
        REVERSE_PATTERNS.put('p', "EG");
        REVERSE_PATTERNS.put('q', "GGF");
        REVERSE_PATTERNS.put('r', "FGH");
        REVERSE_PATTERNS.put('s', "HHGG");
        REVERSE_PATTERNS.put('t', "GHHH");
        REVERSE_PATTERNS.put('u', "FH");
        REVERSE_PATTERNS.put('v', "IG");
        REVERSE_PATTERNS.put('w', "HF");
        REVERSE_PATTERNS.put('x', "GHHG");
        REVERSE_PATTERNS.put('y', "GFG");
        REVERSE_PATTERNS.put('z', "HHHG");
        REVERSE_PATTERNS.put(' ', "II");
        REVERSE_PATTERNS.put('+', "FFF");
        REVERSE_PATTERNS.put('-', "GGGGGG");
        REVERSE_PATTERNS.put('.', "HHGF");
        REVERSE_PATTERNS.put('/', "GGHG");
        REVERSE_PATTERNS.put('=', "GHGG");
        REVERSE_PATTERNS.put('>', "GE");
        REVERSE_PATTERNS.put('?', "GHI");
        REVERSE_PATTERNS.put('@', "HGGGG");
        REVERSE_PATTERNS.put('[', "GGGGH");
        REVERSE_PATTERNS.put(']', "GFE");
        REVERSE_PATTERNS.put('^', "FGHH");
        REVERSE_PATTERNS.put('_', "EGH");
        REVERSE_PATTERNS.put('`', "GGGHH");
        REVERSE_PATTERNS.put('{', "FHH");
        REVERSE_PATTERNS.put('|', "HHF");
        REVERSE_PATTERNS.put('}', "HHGGG");
        REVERSE_PATTERNS.put('~', "HGH");


        // The thirteen letters A to M give the offsets -6 to +6 in order, with G meaning no
        // change. A difference block can therefore move each value by at most 6 from the block
        // before it.
        REVERSE_CODES.put('A', -6);
        REVERSE_CODES.put('B', -5);
        REVERSE_CODES.put('C', -4);
        REVERSE_CODES.put('D', -3);
        REVERSE_CODES.put('E', -2);
        REVERSE_CODES.put('F', -1);
        REVERSE_CODES.put('G', 0);
        REVERSE_CODES.put('H', 1);
        REVERSE_CODES.put('I', 2);
        REVERSE_CODES.put('J', 3);
        REVERSE_CODES.put('K', 4);
        REVERSE_CODES.put('L', 5);
        REVERSE_CODES.put('M', 6);
    }

    /**
     * Her desen karakterini karşılık gelen diziyle değiştirir; dizge artık değişmeyene kadar tekrarlar.
     *
     * @param input Kodlanmış dizge.
     * @return Desenleri açılmış ara dizge; null veya boş girişte boş dizge.
     */
    public static String decodeStep1(String input) {
        // Null and empty input both yield the empty string, which decodeStep2 also maps to the
        // empty string.
        if (input == null || input.isEmpty()) {
            return "";
        }
        String result = input;

        // Each pass replaces all occurrences of every key, and the loop stops once a full pass
        // leaves the text unchanged. Because expansions contain no keys, the first pass does all
        // the work and the second only confirms it. For example, "NP" becomes "GGGH" on pass one
        // and stays "GGGH" on pass two.
        while (true) {
            for (Map.Entry<Character, String> entry : REVERSE_PATTERNS.entrySet()) {
                char originalCharCode = entry.getKey();
                String patternSequence = entry.getValue();

                result = result.replace(String.valueOf(originalCharCode), patternSequence);
            }
            // The comparison is against the text as it stood before this pass, because input is
            // overwritten with the latest result below. An input with no key characters ends after
            // one pass.
            if (result.equals(input)) {
                break;
            }
            input = result;
        }

        return result;
    }

    /**
     * İlk 28 karakter 7 adet 4 haneli değerdir. Sonraki her blok ya önceki değerlere eklenen
     * 7 karakterlik fark kodudur ya da 28 karakterlik doğrudan değerlerdir.
     *
     * @param encoded decodeStep1 sonucu olan dizge.
     * @return 4 haneli değerlerin art arda eklendiği dizge.
     * @throws IllegalArgumentException Veri eksik veya geçersizse.
     */
    public static String decodeStep2(String encoded) {
        // Empty input returns empty output instead of failing the 28-character check below.
        if (encoded == null || encoded.isEmpty()) {
            return "";
        }

        StringBuilder decodedB = new StringBuilder();
        // Holds exactly seven values from the last decoded block. The difference code at position
        // i is added to entry i, so the list must always hold seven entries.
        List<Integer> vinsD = new ArrayList<>(7); // Önceki bloğun değerleri

        final int CHUNK_SIZE = 4;
        final int NUM_TIMES_PER_CHUNK = 7;

        // The first block must always be literal: seven 4-character fields, 28 characters in
        // total.
        if (encoded.length() < (CHUNK_SIZE * NUM_TIMES_PER_CHUNK)) {
            throw new IllegalArgumentException("Kodlanm\u0131\u015f veri ilk chunk i\u00e7in \u00e7ok k\u0131sa. Uzunluk: "
                    + encoded.length() + ", Gerekli: " + (CHUNK_SIZE * NUM_TIMES_PER_CHUNK));
        }

        String firstChunk = encoded.substring(0, CHUNK_SIZE * NUM_TIMES_PER_CHUNK);

        for (int i = 0; i < NUM_TIMES_PER_CHUNK; i++) {
            String segment = firstChunk.substring(i * CHUNK_SIZE, (i + 1) * CHUNK_SIZE);
            try {
                // The parsed value is re-padded with %04d, so "0012" is stored as 12 and written
                // back as "0012".
                int value = Integer.parseInt(segment);
                decodedB.append(String.format("%04d", value));
                vinsD.add(value);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("\u0130lk chunk i\u00e7inde ge\u00e7ersiz say\u0131 format\u0131: '"
                        + segment + "'", e);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("\u0130lk chunk i\u00e7inde ge\u00e7ersiz dakika de\u011feri ('"
                        + segment + "'): " + e.getMessage(), e);
            }
        }
        // From here the text is walked block by block, and currentIndex always points at the start
        // of the next block.
        int currentIndex = CHUNK_SIZE * NUM_TIMES_PER_CHUNK;

        while (currentIndex < encoded.length()) {
            List<Integer> securTimes = new ArrayList<>(NUM_TIMES_PER_CHUNK);

            int diffCodeEnd = currentIndex + NUM_TIMES_PER_CHUNK;
            // At least seven characters must remain for either kind of block. This check also
            // keeps the charAt(currentIndex + 1) test below in range.
            if (diffCodeEnd > encoded.length()) {
                throw new IllegalArgumentException("Kodlanm\u0131\u015f veri beklenmedik \u015fekilde sonland\u0131. Kalan uzunluk < 7. Index: "
                        + currentIndex);
            }

            // İkinci karakter rakam değilse blok fark kodudur
            if (!Character.isDigit(encoded.charAt(currentIndex + 1))) {
                // Worked example: if the previous block held 530 at position 0 and this block
                // starts with 'H', the new value is 530 + 1 = 531, appended as "0531". A 'G'
                // repeats the previous value unchanged.
                String currentDiffCodes = encoded.substring(currentIndex, diffCodeEnd);

                for (int i = 0; i < NUM_TIMES_PER_CHUNK; i++) {
                    char code = currentDiffCodes.charAt(i);
                    // A character outside A to M is refused like any other malformed block.
                    Integer nikiVi = REVERSE_CODES.get(code);
                    if (nikiVi == null) {
                        throw new IllegalArgumentException("Ge\u00e7ersiz fark kodu: '" + code + "' index " + currentIndex);
                    }
                    int previousValue = vinsD.get(i);
                    // The offset is added to the value from the block just before, not to the
                    // first block, so offsets accumulate across consecutive difference blocks.
                    int secYovM = previousValue + nikiVi;

                    try {
                        decodedB.append(String.format("%04d", secYovM));
                        securTimes.add(secYovM);
                    } catch (IllegalArgumentException e) {
                        throw new IllegalArgumentException("Fark kodlamas\u0131 \u00e7\u00f6z\u00fcl\u00fcrken ge\u00e7ersiz dakika hesapland\u0131 ("
                                + previousValue + " + " + nikiVi + " = " + secYovM + ") index " + currentIndex + ": "
                                + e.getMessage(), e);
                    }
                }
                // A difference block consumes 7 characters; a literal block consumes 28.
                currentIndex = diffCodeEnd;
            } else {
                // A block whose second character is a digit is taken as literal and needs 28
                // characters. Only 7 were guaranteed above, so the length is checked again here.
                int directEnd = currentIndex + NUM_TIMES_PER_CHUNK * CHUNK_SIZE;
                if (directEnd > encoded.length()) {
                    throw new IllegalArgumentException("Do\u011frudan kodlanm\u0131\u015f chunk bekleniyordu ama yeterli veri yok. Index: "
                            + currentIndex + ", Kalan: " + (encoded.length() - currentIndex));
                }
                String directStr = encoded.substring(currentIndex, directEnd);

                // Unlike the first block, literal text is appended exactly as read and is parsed
                // into securTimes only afterwards.
                decodedB.append(directStr);

                for (int i = 0; i < NUM_TIMES_PER_CHUNK; i++) {
                    String segment = directStr.substring(i * CHUNK_SIZE, (i + 1) * CHUNK_SIZE);
                    try {
                        securTimes.add(Integer.parseInt(segment));
                    } catch (NumberFormatException e) {
                        throw new IllegalArgumentException("Do\u011frudan kodlanm\u0131\u015f chunk i\u00e7inde ge\u00e7ersiz say\u0131 format\u0131: '"
                                + segment + "' at index " + currentIndex, e);
                    } catch (IllegalArgumentException e) {
                        throw new IllegalArgumentException("Do\u011frudan kodlanm\u0131\u015f chunk i\u00e7inde ge\u00e7ersiz dakika de\u011feri ('"
                                + segment + "') at index " + currentIndex + ": " + e.getMessage(), e);
                    }
                }
                currentIndex = directEnd;
            }
            // The block just decoded becomes the base for the next difference block.
            vinsD = securTimes;
        }
        // When every value lies between 0 and 9999, each block adds 28 characters. For example, a
        // first block plus one difference block gives 56 characters.
        return decodedB.toString();
    }

    /**
     * decodeStep1 ve decodeStep2 adımlarını sırayla uygular.
     */
    public static String vakit_data_decoder(String input) {
        // Null or empty input yields an empty string from both steps. Expanded text that is
        // malformed surfaces as an IllegalArgumentException from decodeStep2.
        String decodedStringAfterStep1 = decodeStep1(input);
        return decodeStep2(decodedStringAfterStep1);
    }
}
