package com.tencent.rdelivery.reshub.processor;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0010\n\u0002\u0010\u000e\n\u0002\b\u0007\n\u0002\u0010\b\n\u0002\b\u0004\"\u0016\u0010\u0003\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0016\u0010\u0007\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0002\"\u0016\u0010\u000b\u001a\u00020\b8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\t\u0010\n\u00a8\u0006\f"}, d2 = {"", "\u02bd", "Ljava/lang/String;", "CIPHER_PARAMETER", "\u02bc", "DECRYPT_ALGORITHM", "\u02bb", "TAG", "", "\u02be", "I", "FILE_BUFFER_SIZE", "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class DecryptProcessorKt {
    private static final String TAG = "Decrypt";
    private static final String DECRYPT_ALGORITHM = "AES";
    private static final String CIPHER_PARAMETER = "AES/CBC/PKCS7Padding";
    private static final int FILE_BUFFER_SIZE = 1024;
}
