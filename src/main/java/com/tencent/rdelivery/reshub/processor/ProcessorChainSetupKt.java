package com.tencent.rdelivery.reshub.processor;

import kotlin.Metadata;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\0\u0014\n\u0002\u0010\b\n\u0002\b\u000f\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0013\"\u0016\u0010\u0003\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0016\u0010\u0007\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0002\"\u0016\u0010\t\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\b\u0010\u0002\"\u0016\u0010\u000b\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\n\u0010\u0002\"\u0016\u0010\r\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\f\u0010\u0002\"\u0016\u0010\u000f\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u0002\"\"\u0010\u0016\u001a\b\u0012\u0004\u0012\u00020\u00110\u00108\0@\0X\u0080\u0004\u00a2\u0006\f\n\u0004\b\u0012\u0010\u0013\u001a\u0004\b\u0014\u0010\u0015\"\u0016\u0010\u0018\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0017\u0010\u0002\"\u0016\u0010\u001a\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0019\u0010\u0002\"\u0016\u0010\u001c\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001b\u0010\u0002\"\u0016\u0010\u001e\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u001d\u0010\u0002\"\u0016\u0010\u001f\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\u0002\"\"\u0010!\u001a\b\u0012\u0004\u0012\u00020\u00110\u00108\0@\0X\u0080\u0004\u00a2\u0006\f\n\u0004\b \u0010\u0013\u001a\u0004\b\f\u0010\u0015\"\u0016\u0010#\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\"\u0010\u0002\u00a8\u0006$"}, d2 = {"", "\u02be", "I", "COPY_DUPLICATE_FILE_PRI", "\u02cb", "DECRYPT_PRI", "\u02c8", "COMP_ORIG_FILE_DOWNLOAD_PRI", "\u02ce", "FILE_CHECK_PRI", "\u02cf", "UNZIP_PRI", "\u02bc", "RETURN_CONFIG_PRI", "\u02d1", "UPDATE_PRI", "", "Lcom/tencent/rdelivery/reshub/processor/AbsProcessor;", "\u0640", "Ljava/util/List;", "\u02bb", "()Ljava/util/List;", "fetchResConfigProcessors", "\u02bf", "TRY_PATCH_PRI", "\u02ca", "DOWNLOAD_PRI", "\u02c9", "COMP_ORIG_FILE_UNZIP_PRI", "\u02bd", "CONFIG_ANALYZE_PRI", "FETCH_CONFIG_PRI", "\u05d9", "loadResProcessors", "\u02c6", "TRY_BIG_RES_PATCH_PRI", "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class ProcessorChainSetupKt {
    public static final int FETCH_CONFIG_PRI = 100;
    public static final int RETURN_CONFIG_PRI = 200;
    public static final int CONFIG_ANALYZE_PRI = 300;
    public static final int COPY_DUPLICATE_FILE_PRI = 350;
    public static final int TRY_PATCH_PRI = 400;
    public static final int TRY_BIG_RES_PATCH_PRI = 500;
    public static final int COMP_ORIG_FILE_DOWNLOAD_PRI = 530;
    public static final int COMP_ORIG_FILE_UNZIP_PRI = 550;
    public static final int DOWNLOAD_PRI = 600;
    public static final int DECRYPT_PRI = 700;
    public static final int FILE_CHECK_PRI = 800;
    public static final int UNZIP_PRI = 900;
    public static final int UPDATE_PRI = 1000;
    @NotNull
    private static final List<AbsProcessor> LOAD_RES_PROCESSORS = CollectionsKt.listOf(new AbsProcessor[]{new FetchConfigProcessor(), new ConfigAnalyzeProcessor(), new CopyDuplicateFileProcessor(), new BigResPatchProcessor(), new CompOrigFileDownloadProcessor(), new CompOrigFileUnzipProcessor(), new DownloadProcessor(), new DecryptProcessor(), new FileCheckProcessor(), new UnzipProcessor(), new UpdateConfigProcessor()});
    @NotNull
    private static final List<AbsProcessor> FETCH_RES_CONFIG_PROCESSORS = CollectionsKt.listOf(new AbsProcessor[]{new FetchConfigProcessor(), new ReturnFetchedConfigProcessor()});

    @NotNull
    public static final List<AbsProcessor> fetchResConfigProcessors() {
        return FETCH_RES_CONFIG_PROCESSORS;
    }

    @NotNull
    public static final List<AbsProcessor> loadResProcessors() {
        return LOAD_RES_PROCESSORS;
    }
}
