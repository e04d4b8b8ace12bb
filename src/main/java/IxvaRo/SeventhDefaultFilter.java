package IxvaRo;

/** Built-in filter stage 7 of the default pipelines. */
class SeventhDefaultFilter implements FilterStage {
}
